/*
 * Fills an "About educator" card for a lesson or course, followed by a contributors header when
 * there are contributors. Both bind methods cast the recycler item's payload and pass its educator
 * and contributor list to loadEducatorAndContributor. That method sets the title, the educator
 * type label and icon, the avatar, the name, the optional short description and the click
 * listener. It then chooses between the contributors header and the card end. Unlike the other
 * overview holders, the title holder here is built on the cardTitleHolder layout rather than the
 * whole item view.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

import java.util.List;

public class OverviewEducatorViewHolder extends RecyclerView.ViewHolder
{

    @Bind(R.id.cardTitleHolder)
    RelativeLayout relativeCardTitleholder;
    @Bind(R.id.textview_educatortype)
    TextView textviewEducatortype;
    @Bind(R.id.image_educator_type)
    ImageView imageEducatorType;
    @Bind(R.id.linear_course_holder)
    LinearLayout linearHolder;
    @Bind(R.id.gthumb)
    GThumb gthumb;
    @Bind(R.id.textViewFullName)
    TextView textViewFullName;
    @Bind(R.id.textView_shortDesc)
    TextView textViewShortDesc;
    @Bind(R.id.textView_contributorsHeader)
    TextView textViewContributorsHeader;
    @Bind(R.id.relativeCardEnd)
    RelativeLayout relativeCardEnd;
    CommonCardTitleViewHolder titleViewHolder;

    public OverviewEducatorViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // relativeCardTitleholder is assigned by ButterKnife.bind, so this line must stay after
        // that call.
        titleViewHolder = new CommonCardTitleViewHolder(relativeCardTitleholder);
    }

    /**
     * The payload must be a Lesson. Its educator may be null, and its contributors may be null or
     * empty.
     */
    public void bindIWLessonItem(final Context context, IWRecyclerItem iwRecyclerItem)
    {
        final Lesson lesson = (Lesson) iwRecyclerItem.getItem();
        loadEducatorAndContributor(context, lesson.getEducator(), lesson.getContributors());
    }


    /**
     * Same as bindIWLessonItem, except the payload must be a Course.
     */
    public void bindIWCourseItem(final Context context, IWRecyclerItem iwRecyclerItem)
    {
        final Course course = (Course) iwRecyclerItem.getItem();
        loadEducatorAndContributor(context, course.getEducator(), course.getContributors());
    }


    /**
     * A null educator leaves the title, type, avatar, name, description and listener as they were;
     * only the contributor section is still updated.
     */
    private void loadEducatorAndContributor(final Context context, Educator educator, List<User> contributors)
    {
        if (educator != null)
        {
            titleViewHolder.bind(context, new CommonCardTitleOption(R.drawable.ic_school_black_24dp, "About educator", null, null));
            // getType() must be non-null here. Only the exact value "organization" gets the
            // organization label and icon; any other value, including "Organization" (equals is
            // case-sensitive), is shown as an author.
            if (educator.getType().equals("organization"))
            {
                textviewEducatortype.setText("Organization");
                imageEducatorType.setImageResource(R.drawable.ic_iw_organization);
            } else
            {
                textviewEducatortype.setText("Author");
                imageEducatorType.setImageResource(R.drawable.ic_person_black_24dp);
            }
            // The full name goes to loadThumbForName as a single argument, unlike the user rows,
            // which pass first and last names separately.
            gthumb.loadThumbForName(educator.getThumbImageURL(), educator.getFullName());
            textViewFullName.setText(educator.getFullName());

            if (educator.getShortDesc() != null && educator.getShortDesc().length() > 0)
            {
                textViewShortDesc.setVisibility(View.VISIBLE);
                textViewShortDesc.setText(educator.getShortDesc());
            } else
            {
                textViewShortDesc.setVisibility(View.GONE);
            }
            // The click behaviour comes from Educator itself, built with this context.
            linearHolder.setOnClickListener(educator.getOnClickListener(context));
        }

        // the card end closes the card only when no contributors follow
        if (contributors == null || contributors.size() == 0)
        {
            // A null list and an empty list are treated alike: the header is hidden and the card
            // end is shown.
            textViewContributorsHeader.setVisibility(View.GONE);
            relativeCardEnd.setVisibility(View.VISIBLE);
        } else
        {
            textViewContributorsHeader.setVisibility(View.VISIBLE);
            relativeCardEnd.setVisibility(View.GONE);

        }

    }

}
