/*
 * Fills a RecyclerView with twenty placeholder rows and no backing data. Each row is a TextView
 * showing its position, from "Your Item 0" to "Your Item 19".
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.mineto.learnaptandroid.R;

public class DummyAdapter extends RecyclerView.Adapter<DummyAdapter.ItemViewHolder>
{
    Context context;
    private LayoutInflater inflater;

    public DummyAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View rootView = inflater.inflate(R.layout.dummy_recycler_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        // The label is rebuilt from the position on each bind, so a recycled holder shows its
        // current row.
        holder.setText("Your Item " + position);
    }

    @Override
    public int getItemCount()
    {
        // Fixed count, so positions 0 to 19 are the only ones ever bound.
        return 20;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up once per holder, so rebinding only sets text.
         */
        TextView textView = null;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.dummy_textView);
        }

        public void setText(String message)
        {
            textView.setText(message);
        }
    }
}
