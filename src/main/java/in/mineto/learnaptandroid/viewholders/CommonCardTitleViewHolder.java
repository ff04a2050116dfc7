package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

/**
 * Card header: optional icon, title and optional action text. Used as a row of its own and inside
 * other cards' holders.
 */
public class CommonCardTitleViewHolder extends RecyclerView.ViewHolder {

    ImageView imageViewIcon;
    TextView textViewTitle;
    TextView textViewAction;

    public CommonCardTitleViewHolder(View itemView) {
        super(itemView);
        imageViewIcon = (ImageView) itemView.findViewById(R.id.imageView_title_icon);
        textViewTitle = (TextView) itemView.findViewById(R.id.textView_card_title);
        textViewAction = (TextView) itemView.findViewById(R.id.textView_viewAll);
    }

    /**
     * An icon id of 0 or -1 hides the icon; a null action text hides the action.
     */
    public void bind(Context context, CommonCardTitleOption option) {
        if (option.getIconResID() > 0) {
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewIcon.setImageResource(option.getIconResID());
        } else {
            imageViewIcon.setVisibility(View.GONE);
        }
        textViewTitle.setText(option.getTitle());
        if (option.getActionText() != null) {
            textViewAction.setVisibility(View.VISIBLE);
            textViewAction.setText(option.getActionText());
            textViewAction.setOnClickListener(option.getOnClickListener());
        } else {
            textViewAction.setVisibility(View.GONE);
        }
    }
}
