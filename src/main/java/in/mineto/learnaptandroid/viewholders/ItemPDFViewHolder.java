/*
 * Shows one PDF item in a list card and switches the card between three looks: downloading,
 * downloaded and not downloaded. The constructor binds the views and builds the header, count and
 * action helpers. bindItem stores the context, fragment and item, hands this holder to the
 * ItemPDF, fills in name and size, and calls onDownloadStateChanged. That method reads the
 * ItemPDF's state and progress and picks one of three setup methods; each one rewires click
 * listeners, changes the action label and icon, and sets the fragment's navigation bar mode.
 * bindItem must run before onDownloadStateChanged, because that method and the setup methods read
 * itemPDF, context and fragment.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemPDF;
import in.mineto.learnaptandroid.views.ItemActionView;
import in.mineto.learnaptandroid.views.ItemCountView;
import in.mineto.learnaptandroid.views.ItemHeader;
import in.mineto.learnaptandroid.views.LPNavigationBar;

public class ItemPDFViewHolder extends RecyclerView.ViewHolder {

    /**
     * Helper views that fill the shared parts of the card; the constructor creates them once and
     * bindItem reuses them for each item.
     */
    ItemCountView itemCountView;
    ItemActionView itemActionView;
    ItemHeader itemHeader;

    @Bind(R.id.relativeItemHeaderHolder)
    RelativeLayout relativeItemHeaderHolder;

    @Bind(R.id.cardView_item)
    CardView cardViewItem;

    @Bind(R.id.linear_card_detail_holder)
    LinearLayout linearCardDetailHolder;

    @Bind(R.id.imageView_icon)
    ImageView imageViewIcon;

    @Bind(R.id.textView_pdfName)
    TextView textViewPdfName;

    @Bind(R.id.textView_pdfSize)
    TextView textViewPdfSize;

    @Bind(R.id.relativeDelete)
    RelativeLayout relativeDelete;

    @Bind(R.id.imageView_remove)
    ImageView imageViewRemove;

    @Bind(R.id.textView_remove)
    TextView textViewRemove;

    @Bind(R.id.progressDownload)
    ProgressBar progressDownload;

    /**
     * Set by bindItem and read later by onDownloadStateChanged and by the click listeners, so they
     * keep the most recently bound item.
     */
    ItemPDF itemPDF;
    Item item;
    Context context;
    ItemFragment fragment;

    public ItemPDFViewHolder(View itemView) {
        super(itemView);
        // ButterKnife.bind must run first, because ItemHeader below receives
        // relativeItemHeaderHolder, which is null until binding fills it.
        ButterKnife.bind(this, itemView);
        itemCountView = new ItemCountView(itemView);
        itemActionView = new ItemActionView(itemView);
        itemHeader = new ItemHeader(relativeItemHeaderHolder);
    }


    /**
     * Can be called again on a recycled holder; it replaces the stored item, fragment and context
     * and resets the listeners, so no state from the earlier item is kept.
     */
    public void bindItem(final Context context, final ItemFragment holderFragment, Item item) {
        this.item = item;
        this.fragment = holderFragment;
        this.context = context;
        itemPDF = item.getItemPDF();
        // The ItemPDF gets a reference to this holder, which it can use to reach
        // onDownloadStateChanged and the getters.
        itemPDF.setRegisteredItemPDFViewHolder(this);

        itemHeader.bindItem(context, item, holderFragment);
        itemCountView.bindItem(item);
        itemActionView.bindItem(context, item);

        textViewPdfName.setText(itemPDF.getFile());
        textViewPdfSize.setText(itemPDF.getReadableSize());
        // Sets the first look from the model's current state; this has to happen after itemPDF and
        // context are assigned above.
        onDownloadStateChanged();

        // The delete area is visible only in the downloaded look, so in practice this listener is
        // reached only after a download has finished.
        relativeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPDF.deletePDFFile(context);
            }
        });

        setProgressTint(context);
    }


    /**
     * On API 21 and above, builds a list with one empty state set, which matches every state, so
     * the indeterminate spinner is gray in every state. Older versions skip this because
     * setIndeterminateTintList needs API 21.
     */
    private void setProgressTint(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][]{
                    new int[]{},
            };
            int[] colors = new int[]{
                    context.getResources().getColor(R.color.google_gray_700),
            };
            ColorStateList myList = new ColorStateList(states, colors);
            progressDownload.setIndeterminateTintList(myList);
        }
    }

    /**
     * Chooses the card look from the download state. States other than IN_PROGRESS and IDLE change
     * nothing, and getCurrentState must not return null, because a switch on a null enum throws.
     */
    public void onDownloadStateChanged() {
        switch (itemPDF.getCurrentState()) {
            case IN_PROGRESS:
                relativeDelete.setVisibility(View.GONE);
                progressDownload.setVisibility(View.VISIBLE);
                // Small progress values show a spinner rather than an almost empty bar: 3 percent
                // shows the indeterminate spinner, while 40 percent shows a determinate bar at 40.
                if (itemPDF.getProgressPercent() > 5) {
                    progressDownload.setIndeterminate(false);
                    progressDownload.setProgress(itemPDF.getProgressPercent());
                } else {
                    progressDownload.setIndeterminate(true);
                }
                setActionBarForDownloading();
                break;
            case IDLE:
                // INVISIBLE keeps the bar's space in the layout, so the card does not change
                // height when a download starts or ends.
                progressDownload.setVisibility(View.INVISIBLE);
                // isFileDownloaded gets the context because the check depends on local storage,
                // which decides between the open look and the download look.
                if (itemPDF.isFileDownloaded(context)) {
                    setupForDownloadedFile();
                } else {
                    setupForNotDownloadedFile();
                }
                break;
        }
    }

    /**
     * Not-downloaded look: the delete area is hidden, the action is shown at full strength, and a
     * tap on either the action row or the details starts downloadPDFFile.
     */
    private void setupForNotDownloadedFile() {
        relativeDelete.setVisibility(View.GONE);
        itemActionView.getLinear_action().setAlpha(1.0f);
        linearCardDetailHolder.setClickable(true);

        itemActionView.getTextView_action().setText("Download and open PDF");
        itemActionView.getImageView_icAction().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cloud_download_white_24dp));

        itemActionView.getLinear_action().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPDF.downloadPDFFile(context);
            }
        });
        linearCardDetailHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPDF.downloadPDFFile(context);
            }
        });

        fragment.getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.DOWNLOAD_PDF, fragment, true);
    }

    /**
     * Downloading look: the action row is dimmed to half strength and both the action and the
     * details area lose their click handling, so a tap cannot start a second download.
     */
    private void setActionBarForDownloading() {
        itemActionView.getLinear_action().setAlpha(0.5f);
        itemActionView.setClickListener(null);
        linearCardDetailHolder.setClickable(false);
        linearCardDetailHolder.setOnClickListener(null);
        itemActionView.getTextView_action().setText("Downloading PDF");
        itemActionView.getImageView_icAction().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cloud_download_white_24dp));
        fragment.getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.DOWNLOAD_PDF_IN_PROGRESS, fragment, true);
    }

    /**
     * Downloaded look: the delete area is shown, and a tap on either the action row or the details
     * opens the PDF viewer through the fragment.
     */
    private void setupForDownloadedFile() {
        relativeDelete.setVisibility(View.VISIBLE);
        linearCardDetailHolder.setClickable(true);
        itemActionView.getLinear_action().setAlpha(1.0f);

        itemActionView.getTextView_action().setText("Open PDF");
        itemActionView.getImageView_icAction().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fullscreen_white_24dp));

        itemActionView.getLinear_action().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openPDFViewer();
            }
        });
        linearCardDetailHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openPDFViewer();
            }
        });

        fragment.getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.OPEN_PDF, fragment, true);
    }


    /**
     * Accessors for the bound item and context; the setters change only the stored field and do
     * not refresh the views.
     */
    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
