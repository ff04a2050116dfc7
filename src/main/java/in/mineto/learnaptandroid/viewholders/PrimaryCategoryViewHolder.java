/*
 * Renders one category card in a RecyclerView list. The constructor binds the layout's views into
 * the fields, and bindCategory then takes one of two branches. For a non-null category it shows
 * the full card, fills the title and footer, and fills the subcategory, course and lesson sections
 * through private helpers, hiding any section whose list is null or empty. For a null category it
 * shows the alternate card, whose button opens the chooser screen. Clicks lead to category
 * screens, view-all screens for courses or lessons, or the chooser, which receives the update
 * listener through a static setter before it starts.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.CategoryViewAllActivity;
import in.mineto.learnaptandroid.activities.categoryScreens.PrimaryCategoryChooserActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Lesson;

import java.util.List;

public class PrimaryCategoryViewHolder extends RecyclerView.ViewHolder{

    /**
     * Fields have no access modifier so the binder in the same package can assign them directly;
     * they stay null until the constructor binds them.
     */
    @Bind(R.id.cardView) CardView cardView;
    @Bind(R.id.cardView_set) CardView cardView_set;
    @Bind(R.id.relative_cardHeader) RelativeLayout relative_cardLayout;
    @Bind(R.id.textView_card_title) TextView textView_cardTitle;
    @Bind(R.id.imageView_edit) ImageView editButton;

    @Bind(R.id.linear_footer) LinearLayout linear_footer;
    @Bind(R.id.textView_footer) TextView textView_footer;

    @Bind(R.id.linear_subCategories) LinearLayout linear_subCategories;
    @Bind(R.id.textView_subCategoryHeader) TextView textView_subcategoryHeader;

    @Bind(R.id.subcategory1) RelativeLayout relative_subcategory1;
    @Bind(R.id.textView_category_title1) TextView category1_title;

    @Bind(R.id.subcategory2) RelativeLayout relative_subCategory2;
    @Bind(R.id.textView_category_title2) TextView category2_title;

    @Bind(R.id.subcategory3) RelativeLayout relative_subCategory3;
    @Bind(R.id.textView_category_title3) TextView category3_title;

    @Bind(R.id.subcategory4) RelativeLayout relative_subCategory4;
    @Bind(R.id.textView_category_title4) TextView category4_title;

    @Bind(R.id.linear_courses) LinearLayout linear_courses;
    @Bind(R.id.textView_header_courses) TextView textView_courseHeader;
    @Bind(R.id.linear_courseTilesHolder) LinearLayout linear_courseTileHolder;

    @Bind(R.id.linear_lessons) LinearLayout linear_lessons;
    @Bind(R.id.textView_header_lessons) TextView textView_lessonsHeader;
    @Bind(R.id.linear_lessonTilesHolder) LinearLayout linear_lessonTileHolder;

    @Bind(R.id.relative_button) RelativeLayout relative_button;

    public PrimaryCategoryViewHolder(View itemView){
        super(itemView);
        // Binding must happen here, before bindCategory, because every method below dereferences
        // these fields without null checks.
        ButterKnife.bind(this,itemView);
    }

    //we are inflating based on the category object
    public void bindCategory(final Context context, final Category category, final Category.OnPrimaryUpdateListener onPrimaryUpdateListener){
        // A null category selects the alternate card; the two cards are toggled so only one is
        // visible at a time.
        if(category!=null){
            cardView_set.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,PrimaryCategoryChooserActivity.class);
                    // The flag lets startActivity succeed when context is not an Activity, such as
                    // an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The listener is handed over through a static setter rather than the intent,
                    // and it is set before startActivity so it is already stored when the chooser
                    // opens.
                    PrimaryCategoryChooserActivity.setCategoryUpdateListener(onPrimaryUpdateListener);
                    context.startActivity(intent);
                }
            });
            textView_cardTitle.setText(category.getName());
            // For example, a category named Physics gives the footer text "Open Physics category".
            textView_footer.setText("Open " + category.getName() + " category");
            linear_footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Category.launchCategoryScreen(context,category);
                }
            });

            textView_courseHeader.setText(category.getReadableCollectionName());

            // A null list and an empty list are treated alike and hide the whole section. A tap on
            // the section opens the same category screen as the footer.
            if(category.getSubCategories()!=null && category.getSubCategories().size()!=0){
                linear_subCategories.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Category.launchCategoryScreen(context,category);
                    }
                });
                setSubcategoriesToView(context,category.getSubCategories());
            }else linear_subCategories.setVisibility(View.GONE);

            // Taps on the courses section open the view-all screen in course mode for this
            // category.
            if(category.getCourses()!=null && category.getCourses().size()!=0){
                linear_courses.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CategoryViewAllActivity.launchFor(context, CategoryViewAllActivity.TYPE.TYPE_COURSE,category);
                    }
                });
                addCourseTiles(context,category.getCourses());
            }else linear_courses.setVisibility(View.GONE);

            // Same pattern as courses, with the view-all screen in lesson mode.
            if(category.getLessons()!=null && category.getLessons().size()!=0){
                linear_lessons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryViewAllActivity.launchFor(context, CategoryViewAllActivity.TYPE.TYPE_LESSONS, category);
                    }
                });
                addLessonTiles(context,category.getLessons());
            }else linear_lessons.setVisibility(View.GONE);

        }else{
            // The edit button and this button start the chooser in the same way, so a change to
            // one usually needs the same change to the other.
            cardView.setVisibility(View.GONE);
            cardView_set.setVisibility(View.VISIBLE);
            relative_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,PrimaryCategoryChooserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PrimaryCategoryChooserActivity.setCategoryUpdateListener(onPrimaryUpdateListener);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Removing the old children first matters because a recycled holder would otherwise append a
     * second row of tiles. For example, with maxTiles 4 and 2 courses the row gets 2 course tiles
     * and 2 blank views; with 6 courses it gets 4 tiles and no blank views.
     */
    private void addCourseTiles(Context context, List<Course> courses){
        LayoutInflater inflater = LayoutInflater.from(context);
        linear_courseTileHolder.removeAllViews();

        //since the course tiles are in horizontal, we make a limited number of cardViews and add them one by one
        //to the view
        int maxTiles = context.getResources().getInteger(R.integer.maxtile_course_general);
        // With the weight sum equal to maxTiles, any tile given a layout weight takes
        // weight/maxTiles of the row, so a short list does not stretch its tiles.
        linear_courseTileHolder.setWeightSum(maxTiles);

        //add tiles for the available courses
        for(int i=0;i<maxTiles && i<courses.size();i++){
            // Passing the holder as parent with attachToRoot false gives the tile LinearLayout
            // params without attaching it; addView attaches it below.
            View tileView = inflater.inflate(R.layout.layout_course_tile, linear_courseTileHolder,false);
            // The tile's holder is used only to fill the tile and is not kept.
            CourseViewHolder courseTileViewHolder = new CourseViewHolder(tileView);
            courseTileViewHolder.attachCourse(context,courses.get(i));
            linear_courseTileHolder.addView(tileView);
        }

        //add remaining tiles as padding
        if(maxTiles>courses.size()){
            int diff = maxTiles - courses.size();
            for(int i=0;i<diff;i++){
                View paddingView = new View(context);
                linear_courseTileHolder.addView(paddingView);
            }
        }
    }

    /**
     * Works like addCourseTiles, but uses the lesson tile layout, LessonTileViewHolder and its own
     * maximum tile count.
     */
    private void addLessonTiles(Context context, List<Lesson> lessons){
        LayoutInflater inflater = LayoutInflater.from(context);
        linear_lessonTileHolder.removeAllViews();

        //since the lesson tiles are in horizontal, we make a limited number of tiles and add them one by one
        //to the view
        int maxTiles = context.getResources().getInteger(R.integer.maxtile_lesson_general);
        linear_lessonTileHolder.setWeightSum(maxTiles);

        //add tiles for the available lessons
        for(int i=0;i<maxTiles && i<lessons.size();i++){
            View tileView = inflater.inflate(R.layout.layout_recycler_lesson_tile, linear_lessonTileHolder,false);
            LessonTileViewHolder courseTileViewHolder = new LessonTileViewHolder(tileView);
            courseTileViewHolder.attachLesson(context,lessons.get(i));
            linear_lessonTileHolder.addView(tileView);
        }

        //add remaining tiles as padding
        if(maxTiles>lessons.size()){
            int diff = maxTiles - lessons.size();
            for(int i=0;i<diff;i++){
                View paddingView = new View(context);
                linear_lessonTileHolder.addView(paddingView);
            }
        }
    }

    /**
     * Fills at most the first two subcategory rows from the list; rows three and four are not
     * changed here. For example, a list of three shows the names of entries 0 and 1.
     */
    private void setSubcategoriesToView(final Context context, final List<Category> subCategories){
        if(subCategories.size()>=1){
            relative_subcategory1.setVisibility(View.VISIBLE);
            category1_title.setText(subCategories.get(0).getName());
            relative_subcategory1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener keeps the list and reads the entry when tapped, so a change to
                    // the list after binding changes which category opens.
                    Category.launchCategoryScreen(context,subCategories.get(0));
                }
            });

            if(subCategories.size()>=2){
                relative_subCategory2.setVisibility(View.VISIBLE);
                category2_title.setText(subCategories.get(1).getName());
                relative_subCategory2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Category.launchCategoryScreen(context,subCategories.get(1));
                    }
                });
            }else{
                // With exactly one subcategory the second row is hidden.
                relative_subCategory2.setVisibility(View.GONE);
            }

        }else linear_subCategories.setVisibility(View.GONE);
    }

}
