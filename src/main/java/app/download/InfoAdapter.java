/*
 * Shows key=value strings as two-column list rows. The constructor splits one string on the
 * literal separator "<|>", and getView puts the text before the first '=' in one TextView and the
 * rest in the other. The mode only chooses the row layout: 0 uses one layout, and 1 or any other
 * value uses the other. Count and items are the same in every mode.
 */
package app.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import brivelin.app.lee.R;

import java.util.regex.Pattern;

public final class InfoAdapter extends BaseAdapter {
    public final int mode;
    public final String[] items;

    public InfoAdapter(String infoList, int type) {
        mode = type;
        if (type != 1) {
            // Pattern.quote is needed because '|' means alternation in a regex. For example,
            // "a=1<|>b=2" becomes ["a=1", "b=2"]; split also drops trailing empty strings.
            items = infoList.split(Pattern.quote("<|>"));
        } else {
            items = infoList.split(Pattern.quote("<|>"));
        }
    }

    @Override
    public final int getCount() {
        switch (mode) {
            case 1:
            default:
                return items.length;
            case 0:
                return items.length;
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 1:
            default:
                return items[position];
            case 0:
                return items[position];
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Each item must contain '=': otherwise splitIndex is -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. "Size=10=MB" shows key "Size" and value "10=MB".
        final String keyValue = items[position];
        final int splitIndex = keyValue.indexOf("=");
        switch (mode) {
            case 1:
            default:
                // A recycled view is reused as it is, and a new one is inflated without attaching
                // it to parent.
                if (view == null)
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fileqwert_info_lv_qw, null);
                final TextView key = view.findViewById(R.id.lxfm_fol_act_info_que);
                final TextView value = view.findViewById(R.id.lxfm_fol_act_info_ans);
                key.setText(keyValue.substring(0, splitIndex));
                value.setText(keyValue.substring(splitIndex + 1));
                return view;
            case 0:
                if (view == null)
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlqwert_dia_info_lv_qw, null);
                final TextView key1 = view.findViewById(R.id.fxdl_info_lv_q);
                final TextView value1 = view.findViewById(R.id.fxdl_info_lv_a);
                key1.setText(keyValue.substring(0, splitIndex));
                value1.setText(keyValue.substring(splitIndex + 1));
                return view;
        }
    }
}
