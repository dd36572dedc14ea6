/*
 * Holds the views of one file-list row and forwards its taps to AppUtils. Subviews are looked up
 * once in the constructor. A click passes the owning FileListAdapter, the current adapter position
 * and this holder to toggleOrOpenItem. A long click does the same with tryOpenFolderItem, whose
 * result tells the view whether the long press was consumed.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.concurrent.AppUtils;

import brivelin.app.lee.R;


public final class FolderItemHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener
{
	public final FileListAdapter owner;
	
	public final View contentView;
	public final View checkView;
	public final ImageView thumbView;
	public final ImageView thumbIconView;
	public final TextView titleView;
	public final TextView subtitleView;
	public final TextView detailsView;
	public final View detailsContainer;
	public final ImageView typeIconView;
	public final TextView durationView;
	public final View itemView;
	
	public FolderItemHolder(View itemView, FileListAdapter adapterOwner)
	{
		super(itemView);
		
		this.owner=adapterOwner;
        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
		
		this.itemView = itemView;
		this.contentView=itemView.findViewById(R.id.lxfm_fol_act_cont);
		this.checkView=itemView.findViewById(R.id.lxfm_fol_act_check);
		this.thumbView=itemView.findViewById(R.id.lxfm_fol_act_thumb);
		this.thumbIconView=itemView.findViewById(R.id.lxfm_fol_act_thumb_icon);
		this.titleView=itemView.findViewById(R.id.lxfm_fol_act_title);
		this.subtitleView=itemView.findViewById(R.id.lxfm_fol_act_title1);
		this.detailsView=itemView.findViewById(R.id.lxfm_fol_act_title2);
		this.detailsContainer=itemView.findViewById(R.id.lxfm_fol_act_dcont);
		this.typeIconView=itemView.findViewById(R.id.lxfm_fol_act_mtype);
		this.durationView=itemView.findViewById(R.id.lxfm_fol_act_mdur);
	}
    
	@Override
    public void onClick(View v)
	{
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being removed;
        // the value is passed on unchanged.
        int pos=getAdapterPosition();
        AppUtils.toggleOrOpenItem(owner, pos, this);
	}

    @Override
    public boolean onLongClick(View v)
	{
	    int pos=getAdapterPosition();
	    boolean consumed = AppUtils.tryOpenFolderItem(owner, pos, this);
        
	    return consumed;
	}
    
}
