/*
 * Renders Historic items as rows showing the title and update date, and opens HistoricActivity for
 * a tapped item. getView reuses a recycled row together with the ViewHolder kept in its tag, or
 * inflates item_row_historic and stores a new holder in the tag. Each call replaces the row's
 * click listener, so a recycled row opens the item now at its position, not the one it first
 * showed.
 */
package br.com.selmenix.plp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Historic;
import br.com.selmenix.plp.utils.IntentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HistoricListAdapter extends ArrayAdapter<Historic> {

    /**
     * The resource id goes to ArrayAdapter, but getView inflates item_row_historic itself.
     */
    public HistoricListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView comes from an earlier call to this method, so its tag holds a
        // ViewHolder.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_row_historic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final Historic item = getItem(position);
        if (item != null) {
            holder.mHistoricItemRowTitle.setText(item.getTitle());
            holder.mHistoricItemRowDate.setText(item.getUpdatedAtDisplay());
        }

        holder.mHistoricItemRowContainer.setOnClickListener(getOnClickListener(item));
        return convertView;
    }

    private View.OnClickListener getOnClickListener(final Historic item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                Intent intent = new Intent(context, HistoricActivity.class);
                // The item travels in the intent, and HistoricFragment reads it back with
                // IntentUtils.getHistoric.
                IntentUtils.putHistoric(intent, item);
                context.startActivity(intent);
            }
        };
    }

    static class ViewHolder {
        @BindView(R.id.historic_item_row_title)
        TextView mHistoricItemRowTitle;
        @BindView(R.id.historic_item_row_date)
        TextView mHistoricItemRowDate;
        @BindView(R.id.historic_item_row_container)
        LinearLayout mHistoricItemRowContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
