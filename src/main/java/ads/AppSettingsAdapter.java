/*
 * Supplies the eight rows of the app settings list to a RecyclerView. Each row comes from a
 * SettingsItem built from the activity and a type number. Every row uses the same layout and an
 * AppSettingsViewHolder, and that holder handles taps by reading the type back from items.
 * updateItemText looks rows up by that type, changes their text in place and refreshes just that
 * row.
 */
package ads;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.ActivityGuard;
import brivelin.app.lee.InstafbAppSettingsActivityQw;
import brivelin.app.lee.R;

public final class AppSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final settings.SettingsItem[] items;
    public final InstafbAppSettingsActivityQw activity;

    public AppSettingsAdapter(InstafbAppSettingsActivityQw activity)
    {
        // There are eight items, and array order is display order: clear cache first, then reward.
        this.items = new settings.SettingsItem[8];

        this.activity = activity;

        // The type numbers 1 to 8 are the values AppSettingsViewHolder.onClick switches on; type 6
        // has no case there, so tapping that row does nothing.
        final settings.SettingsItem themeItem = new settings.SettingsItem(activity, 1);
        final settings.SettingsItem saveLocationItem = new settings.SettingsItem(activity, 2);
        final settings.SettingsItem mediaItem = new settings.SettingsItem(activity, 3);
        final settings.SettingsItem licenceItem = new settings.SettingsItem(activity, 4);
        final settings.SettingsItem privacyItem = new settings.SettingsItem(activity, 5);
        final settings.SettingsItem noActionItem = new settings.SettingsItem(activity, 6);
        final settings.SettingsItem clearCacheItem = new settings.SettingsItem(activity, 7);
        final settings.SettingsItem rewardItem = new settings.SettingsItem(activity, 8);

        items[0] = clearCacheItem;
        items[1] = rewardItem;
        items[2] = themeItem;
        items[3] = saveLocationItem;
        items[4] = mediaItem;
        items[5] = privacyItem;
        items[6] = licenceItem;
        items[7] = noActionItem;
    }

    @Override
    public final int getItemCount()
    {
        return items.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AppSettingsViewHolder settingsHolder = (AppSettingsViewHolder) holder;
        // Position indexes the array directly, so it must lie in 0..7.
        settings.SettingsItem item = items[position];

        settingsHolder.icon.setImageResource(item.icon);
        settingsHolder.title.setText(item.title);
        settingsHolder.text.setText(item.text);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType)
    {
        // The row is inflated against the parent for layout params but not attached, because the
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.instafb_app_settings_rv_qw, parent, false);
        // The holder keeps the adapter so its click handler can reach items and activity.
        return new AppSettingsViewHolder(view, this);
    }

    /**
     * itemType is an item type, not a position. The first item with that type gets the new
     * text, and only its row is refreshed. An unknown type shows an error alert and changes
     * nothing.
     */
    public final void updateItemText(int itemType, String newText)
    {
        int index = -1;
        int i = 0;
        while (i < items.length)
        {
            if (items[i].type == itemType)
            {
                index = i;
                break;
            }

            i++;
        }
        // Example: updateItemText(2, path) finds saveLocationItem at index 3, stores the text and
        // rebinds row 3 only, since onBindViewHolder re-reads item.text.
        if (index < 0)
        {
            ActivityGuard.showAlert(activity, "Error", "Invalid item position");
        }
        else
        {
            items[index].text = newText;
            notifyItemChanged(index);
        }
    }
}
