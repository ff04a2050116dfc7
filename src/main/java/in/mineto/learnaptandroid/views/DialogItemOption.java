/*
 * Shows an options sheet for the item of an ItemFragment: a header stating whether and how the
 * item is completed, plus rows to toggle completion, add a comment, share and report an issue.
 * setElements must supply the fragment before the view is created, otherwise onViewCreated
 * dismisses at once. The header and the completion row both check isMarkedAsUncompleted before
 * isCompleted. Both use getHowToCompleteTextForItemType to set apart the types that have their own
 * way to complete. Each row's tap dismisses the dialog first and then hands the action to the item
 * or the fragment.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.Item;

public class DialogItemOption extends DialogFragment {
    @Bind(R.id.ic_status)
    ImageView icStatus;
    @Bind(R.id.textView_statusTitle)
    TextView textViewStatusTitle;
    @Bind(R.id.textView_statusSubtitle)
    TextView textViewStatusSubtitle;
    @Bind(R.id.linear_optionCompleted)
    LinearLayout linearOptionCompleted;
    @Bind(R.id.imageView_iconCompleted)
    ImageView imageViewIconCompleted;
    @Bind(R.id.textView_completed)
    TextView textViewCompleted;
    @Bind(R.id.linear_optionComment)
    LinearLayout linearOptionComment;
    @Bind(R.id.imageView_iconComment)
    ImageView imageViewIconComment;
    @Bind(R.id.textView_openItem)
    TextView textViewOpenItem;
    @Bind(R.id.linear_optionShare)
    LinearLayout linearOptionShare;
    @Bind(R.id.imageView_iconShare)
    ImageView imageViewIconShare;
    @Bind(R.id.textView_openShare)
    TextView textViewOpenShare;
    @Bind(R.id.linear_optionIssueReport)
    LinearLayout linearOptionIssueReport;
    @Bind(R.id.imageView_iconReportIssue)
    ImageView imageViewIconReportIssue;
    @Bind(R.id.textView_reportIssue)
    TextView textViewReportIssue;

    ItemFragment itemFragment;
    /**
     * Both come from setElements. The context is passed to the server update when completion is
     * toggled.
     */
    Context context;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_item_dialog, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a fragment there is no item to show, so the dialog closes instead of reading a
        // null fragment.
        if (itemFragment == null) {
            dismiss();
        } else {
            setCompletionStatus();
            setCompleteAction();
            setClickListeners();
        }
    }

    /**
     * Chooses the completion row's icon and label. Manual incompleteness wins over completion, so
     * such an item offers "Mark as completed". For an unfinished item of a type with a how-to
     * text, for example "video", the row is hidden. For a type the switch doesn't know, the row
     * offers "Mark as completed".
     */
    private void setCompleteAction() {
        final Item item = itemFragment.getItem();
        if (item.isMarkedAsUncompleted()) {
            //item is marked as uncompleted
            imageViewIconCompleted.setImageResource(R.drawable.ic_checkbox_marked_circle_white_48dp);
            textViewCompleted.setText("Mark as completed");
        } else if (item.isCompleted()) {
            //item is completed
            imageViewIconCompleted.setImageResource(R.drawable.ic_radiobox_blank_white_48dp);
            textViewCompleted.setText("Mark as incomplete");
        } else {
            String itemCompletionTextForItem = getHowToCompleteTextForItemType(item.getItemType());

            if (itemCompletionTextForItem != null) {
                linearOptionCompleted.setVisibility(View.GONE);
            } else {
                //item isn't marked
                imageViewIconCompleted.setImageResource(R.drawable.ic_checkbox_marked_circle_white_48dp);
                textViewCompleted.setText("Mark as completed");
            }
        }
    }


    /**
     * Fills the header. The default "Tap on action" is replaced in the first and third branches.
     * The completed branch hides the subtitle instead, and an unknown type gives a null subtitle
     * that is hidden below.
     */
    private void setCompletionStatus() {
        Item item = itemFragment.getItem();
        int imageResource;
        String title, subtitle = "Tap on action";
        int colorResource;
        if (item.isMarkedAsUncompleted()) {
            imageResource = R.drawable.ic_radiobox_blank_white_48dp;
            title = "Not completed";
            subtitle = "Marked incomplete manually";
            colorResource = R.color.google_gray_800;
        } else if (item.isCompleted()) {
            imageResource = R.drawable.ic_checkbox_marked_circle_white_48dp;
            title = "Completed";
            textViewStatusSubtitle.setVisibility(View.GONE);
            colorResource = R.color.mark;
        } else {
            imageResource = R.drawable.ic_radiobox_blank_white_48dp;
            title = "Not completed yet";
            subtitle = getHowToCompleteTextForItemType(item.getItemType());
            colorResource = R.color.google_gray_800;
        }

        icStatus.setImageResource(imageResource);
        // MULTIPLY scales the icon's pixels by the chosen color; the same color is then used for
        // the title and subtitle text.
        icStatus.setColorFilter(getResources().getColor(colorResource), PorterDuff.Mode.MULTIPLY);
        textViewStatusTitle.setText(title);
        textViewStatusTitle.setTextColor(getResources().getColor(colorResource));

        // A null subtitle comes from an item type not in the switch and hides the line;
        // setText(null) below then shows nothing.
        if (subtitle == null){
            textViewStatusSubtitle.setVisibility(View.GONE);
        }

        textViewStatusSubtitle.setText(subtitle);
        textViewStatusSubtitle.setTextColor(getResources().getColor(colorResource));

    }

    /**
     * Maps the five known type strings to their completion hint and returns null for any other
     * type. A null itemType throws NullPointerException from the String switch.
     */
    private String getHowToCompleteTextForItemType(String itemType) {
        String toReturn = null;
        switch (itemType) {
            case "pdf":
                toReturn = "Read PDF to complete";
                break;
            case "image_gallery":
                toReturn = "Visit image gallery to complete";
                break;
            case "quiz":
                toReturn = "Finish the quiz to complete";
                break;
            case "question":
                toReturn = "Answer the question to complete";
                break;
            case "video":
                toReturn = "Watch the video to complete";
                break;
        }
        return toReturn;

    }

    private void setClickListeners() {
        final Item item = itemFragment.getItem();
        // The tap depends only on isCompleted: completed items are set to not completed (false),
        // and all others to completed (true).
        if (item.isCompleted()) {
            //item is marked as complete
            linearOptionCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    item.setManuallyCompletedAndUpdateServer(context, false);
                }
            });
        } else {
            linearOptionCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    item.setManuallyCompletedAndUpdateServer(context, true);
                }
            });
        }

        // Question and image gallery items get no comment row, so this dialog never offers the
        // comment action for them.
        if (item.getItemType().equals("question") || item.getItemType().equals("image_gallery")) {
            linearOptionComment.setVisibility(View.GONE);
        } else {

            linearOptionComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    itemFragment.onAddCommentButtonClicked();
                }
            });
        }

        linearOptionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemFragment.shareItemLink();

            }
        });

        linearOptionIssueReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemFragment.reportItemIssue();
            }
        });
    }

    /**
     * Must run before the dialog is shown; without the fragment, onViewCreated dismisses and no
     * row is wired.
     */
    public void setElements(Context context, ItemFragment itemFragment) {
        this.context = context;
        this.itemFragment = itemFragment;
    }
}
