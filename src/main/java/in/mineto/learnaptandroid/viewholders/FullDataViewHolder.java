/*
 * Shows a titled description card for a lesson, course, user or organization. Each bind method
 * copies the name, short description and full description into fields and then calls
 * setFullDescView. That method hides the card when there is no full description, and otherwise
 * fills in the title and subtitle. refreshFullDesc then shows either the whole text or a preview
 * cut at a limit set in resources, with a toggle that flips showFull and redraws. The fields and
 * showFull stay on the holder between binds and clicks.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Organization;
import in.mineto.learnaptandroid.models.User;

/**
 * View which show full description of a Course, Lesson, User or Organization
 */
public class FullDataViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_holder)
    LinearLayout linearHolder;

    @Bind(R.id.cardView)
    CardView cardView;
    @Bind(R.id.textView_name)
    TextView textViewLessonName;

    @Bind(R.id.textView_subTitle)
    TextView textViewSubTitle;

    @Bind(R.id.textView_fullDesc)
    TextView textViewFullDesc;

    @Bind(R.id.viewShadow)
    View shadowView;

    @Bind(R.id.textShowFull)
    TextView textViewShowFull;


    String fullDesc;
    String name;
    String shortDesc;
    Context context;

    /**
     * Starts collapsed. refreshFullDesc forces it true for short text and the toggle listeners
     * flip it. No bind method resets it, so a reused holder keeps its last state.
     */
    boolean showFull = false;
    /**
     * Toggle labels: expandText appears under a preview, collapseText under the full text.
     */
    String expandText = "Show more";
    String collapseText = "Show less";

    public FullDataViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindIWLessonItem(Context mContext, IWRecyclerItem iwRecyclerItem) {
        Lesson lesson = (Lesson) iwRecyclerItem.getItem();
        this.context = mContext;
        this.fullDesc = lesson.getFullDescription();
        this.name = lesson.getName();
        this.shortDesc = lesson.getShortDescription();
        setFullDescView();
    }

    public void bindIWCourseItem(Context mContext, IWRecyclerItem iwRecyclerItem) {
        Course course = (Course) iwRecyclerItem.getItem();
        this.context = mContext;
        this.fullDesc = course.getFullDescription();
        this.name = course.getName();
        this.shortDesc = course.getShortDescription();
        setFullDescView();
    }

    public void bindIWUserItem(Context mContext, IWRecyclerItem iwRecyclerItem) {
        User user = (User) iwRecyclerItem.getItem();
        this.context = mContext;
        this.fullDesc = user.getFullDescription();
        // User and organization titles are prefixed with "About ", while lessons and courses use
        // the bare name.
        this.name = "About "+user.getFullName();
        this.shortDesc = user.getShortDescription();
        setFullDescView();
    }

    public void bindIWOrganization(Context mContext, IWRecyclerItem iwRecyclerItem) {
        Organization organization = (Organization) iwRecyclerItem.getItem();
        this.context = mContext;
        this.fullDesc = organization.getFullDescription();
        this.name = "About "+organization.getName();
        this.shortDesc = organization.getShortDescription();
        setFullDescView();
    }

    private void setFullDescView(){
        // A null or empty full description hides the whole card, whatever the name and short
        // description hold.
        if (fullDesc==null || fullDesc.length()<=0){
            // no description
            linearHolder.setVisibility(View.GONE);
        } else {
            linearHolder.setVisibility(View.VISIBLE);
            textViewLessonName.setText(name);
            // A missing short description hides only the subtitle; the title and full text still
            // show.
            if (shortDesc == null || shortDesc.length()<=0){
                // no short desc
                textViewSubTitle.setVisibility(View.GONE);
            } else {
                // set short desc
                textViewSubTitle.setText(shortDesc);
            }
            refreshFullDesc();
        }
    }

    private void refreshFullDesc(){
        // previewLimit is a count of characters, read from an integer resource on every refresh.
        int previewLimit = context.getResources().getInteger(R.integer.descPreviewLimit);
        // Text shorter than the limit is never collapsed. For example, with a limit of 200, a
        // 150-character text sets showFull and shows no toggle.
        if (fullDesc.length() < previewLimit){
            showFull = true;
        }
        if (showFull){
            textViewFullDesc.setText(fullDesc);
            textViewShowFull.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            // Only text strictly longer than the limit gets a "Show less" link back to the
            // preview.
            if (fullDesc.length() > previewLimit){
                textViewShowFull.setText(collapseText);
                textViewShowFull.setVisibility(View.VISIBLE);
                textViewShowFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFull = false;
                        // Redraws in place. Each redraw installs a new listener that matches the
                        // new state, so the toggle alternates.
                        refreshFullDesc();
                    }
                });
            }
        } else {
            // Here the length is at least previewLimit, because shorter text took the other
            // branch, so substring cannot run past the end. For example, a limit of 200 on a
            // 500-character text shows characters 0 to 199 with the shadow and "Show more".
            textViewFullDesc.setText(fullDesc.substring(0,previewLimit));
            textViewShowFull.setText(expandText);
            textViewShowFull.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            textViewShowFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFull = true;
                    refreshFullDesc();
                }
            });
        }
    }


}
