/*
 * Declares the client's HTTP API as a Retrofit 1 interface. A RestAdapter turns the annotations
 * into requests against its endpoint: path placeholders are filled from @Path arguments, @Query
 * arguments become URL parameters, and @Field arguments become a form-encoded body. Methods that
 * end in a Callback return void and deliver the converted body to that callback, or a
 * RetrofitError to its failure method. Methods that return a value, including every one whose name
 * ends in "Async", run synchronously on the calling thread and throw RetrofitError on failure.
 * Paged listings share the page and per_page query pair.
 */
package in.mineto.learnaptandroid.utilities;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Organization;
import in.mineto.learnaptandroid.models.QuestionAttempt;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.models.User;

import java.util.List;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit Service class for Network Connectivity
 */
public interface LearnaptRetrofitService {

    /**
     * The email argument is sent under the form key "login", not "email". The response body is
     * converted into a User for Callback.success. A network error or a non-2xx status reaches
     * Callback.failure instead.
     */
    @FormUrlEncoded
    @POST("/users/sign_in")
    void login(@Field("login") String email, @Field("password") String password, Callback<User> userBack);

    /**
     * The int id is written into the path as decimal text, so 12 requests
     * /categories/12/ancestor-categories.json. The array comes back untyped, leaving each element
     * for the caller to read.
     */
    @GET("/categories/{categoryID}/ancestor-categories.json")
    void getAncestorCategories(@Path("categoryID") int categoryId, Callback<JsonArray> response);

    /**
     * Same resource as the .json routes but without the suffix; the body is converted into a typed
     * Category rather than left as a Gson tree.
     */
    @GET("/categories/{categoryID}")
    void getCategory(@Path("categoryID") int categoryId, Callback<Category> category);

    /**
     * Returns a value and takes no Callback, so the call blocks until the response arrives. A null
     * type or query is left out of the URL, while the int page and per_page are always sent. For
     * example, type null, query "math", page 2 and per_page 20 give
     * /educators.json?query=math&page=2&per_page=20.
     */
    @GET("/educators.json")
    JsonObject getAllEducators(@Query("type") String type, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * This and the three educator listings after it share one shape: educator id in the path, then
     * optional query text and the paging pair. Despite the "Async" suffix they block the calling
     * thread like any value-returning method here.
     */
    @GET("/educators/{educatorID}/all-categories.json")
    JsonObject getEducatorAllCategoriesAsync(@Path("educatorID") int educatorId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/educators/{educatorID}/root-categories.json")
    JsonObject getEducatorAllRootCategoriesAsync(@Path("educatorID") int educatorId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/educators/{educatorID}/courses.json")
    JsonObject getEducatorAllCoursesAsync(@Path("educatorID") int educatorId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/educators/{educatorID}/lessons.json")
    JsonObject getEducatorAllLessonsAsync(@Path("educatorID") int educatorId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Callback style. The whole home payload is handed over as a JsonObject for the caller to pick
     * apart.
     */
    @GET("/educators/{educatorID}/home.json")
    void getEducatorHome(@Path("educatorID") int educatorId, Callback<JsonObject> response);

    /**
     * Both ids fill separate placeholders, so educator 3 and category 8 request
     * /educators/3/categories/8/home.json.
     */
    @GET("/educators/{educatorID}/categories/{categoryID}/home.json")
    void getEducatorCategory(@Path("educatorID") int educatorId, @Path("categoryID") int categoryId, Callback<JsonObject> response);

    /**
     * The four category-scoped educator listings that start here differ only in the final path
     * segment: children, descendants, courses and lessons. A null query is omitted; page and
     * per_page are always present.
     */
    @GET("/educators/{educatorID}/categories/{categoryID}/children-categories.json")
    JsonObject getEducatorCategoryChildrenCategoriesAsync(@Path("educatorID") int educatorId, @Path("categoryID") int categoryId,
                                                          @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/educators/{educatorID}/categories/{categoryID}/descendants-categories.json")
    JsonObject getEducatorCategoryDescendantCategoriesAsync(@Path("educatorID") int educatorId, @Path("categoryID") int categoryId,
                                                            @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/educators/{educatorID}/categories/{categoryID}/courses.json")
    JsonObject getEducatorCategoryCoursesAsync(@Path("educatorID") int educatorId, @Path("categoryID") int categoryId,
                                               @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/educators/{educatorID}/categories/{categoryID}/lessons.json")
    JsonObject getEducatorCategoryLessonsAsync(@Path("educatorID") int educatorId, @Path("categoryID") int categoryId,
                                               @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Same URL as getCategoryCoursesAsync but asynchronous and without the query filter. Results
     * arrive on the callback rather than as a return value.
     */
    @GET("/categories/{categoryID}/courses.json")
    void getCoursesForCategory(@Path("categoryID") int categoryId, @Query("page") int page, @Query("per_page") int per_page, Callback<JsonObject> response);

    /**
     * Same URL as getCategoryLessonsAsync. It sends only the paging pair and delivers through the
     * callback.
     */
    @GET("/categories/{categoryID}/lessons.json")
    void getLessonsForCategory(@Path("categoryID") int categoryId, @Query("page") int page, @Query("per_page") int per_page, Callback<JsonObject> response);


    /**
     * The dashboard is fetched asynchronously, unlike the lesson overview below, which blocks the
     * caller.
     */
    @GET("/lessons/{lessonID}/dashboard.json")
    void getLessonDashboardDetails(@Path("lessonID") int lessonId, Callback<JsonObject> response);


    /**
     * Blocks until the overview JSON is read; on a network or HTTP error it throws RetrofitError
     * instead of returning.
     */
    @GET("/lessons/{lessonID}/overview.json")
    JsonObject getLessonOverviewDetails(@Path("lessonID") int lessonId);


    /**
     * Converted straight into a Lesson model, so the response shape must match that class for the
     * converter.
     */
    @GET("/lessons/{lessonID}")
    void getLessonShowData(@Path("lessonID") int lessonId, Callback<Lesson> lesson);

    /**
     * Unlike the other lesson routes, the id is a String. Whatever text is passed is URL-encoded
     * and placed in the path, so a non-numeric value is sent as given.
     */
    @GET("/lessons/{lessonID}/sections")
    void getSectionsForLesson(@Path("lessonID") String lessonId, Callback<JsonObject> callback);

    /**
     * Paged lessons of one course, returned synchronously as a raw object, with no query filter.
     */
    @GET("/courses/{courseID}/lessons.json")
    JsonObject getLessonsForCourseAsync(@Path("courseID") int courseId, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * The converter must turn the body into a List of Section, so the endpoint has to answer with
     * a JSON array for this call to succeed.
     */
    @GET("/lessons/{lessonID}/sections-with-items")
    List<Section> getSectionsWithItems(@Path("lessonID") int lessonId, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Returns a bare JsonArray of one gallery's images, paged, and needs both the lesson id and
     * the gallery id in the path.
     */
    @GET("/lessons/{lessonID}/image-galleries/{imageGalleryID}/item-images")
    JsonArray getChildImagesOfGalleryAsync(@Path("lessonID") int lessonId, @Path("imageGalleryID") int imageGalleryId,
                                           @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Retrofit 1 reads the List<Category> element type from the Callback's generic argument to
     * convert the array. This form sends no paging or query parameters.
     */
    @GET("/categories/{categoryID}/sub-categories.json")
    void getSubCategories(@Path("categoryID") int categoryId, Callback<List<Category>> categories);

    /**
     * Hits the same sub-categories URL as getSubCategories, but blocks, adds query and paging
     * parameters, and expects a JSON object rather than an array.
     */
    @GET("/categories/{categoryID}/sub-categories.json")
    JsonObject getCategoryChildrenCategoriesAsync(@Path("categoryID") int categoryId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/categories/{categoryID}/descendants-categories.json")
    JsonObject getCategoryDescendantCategoriesAsync(@Path("categoryID") int categoryId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/categories/{categoryID}/courses.json")
    JsonObject getCategoryCoursesAsync(@Path("categoryID") int categoryId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/categories/{categoryID}/lessons.json")
    JsonObject getCategoryLessonsAsync(@Path("categoryID") int categoryId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Asynchronous twin of getRootCategoryAsync; both request /root-categories.json with no
     * parameters.
     */
    @GET("/root-categories.json")
    void getRootCategory(Callback<JsonArray> response);

    /**
     * Blocking twin of getRootCategory, returning the same array directly.
     */
    @GET("/root-categories.json")
    JsonArray getRootCategoryAsync();

    /**
     * Maps to the new_courses endpoint, so "featured" here means whatever that route returns.
     */
    @GET("/explore/new_courses")
    JsonObject getFeaturedCoursesAsync(@Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/explore/popular_courses")
    JsonObject getPopularCoursesAsync(@Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/explore/popular_lessons")
    JsonObject getPopularLessonsAsync(@Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Takes no query filter, only the paging pair.
     */
    @GET("/streams/get_streams")
    JsonObject getStreamsAsync(@Query("page") int page, @Query("per_page") int per_page);

    /**
     * Like the featured-courses call, this reads the new_lessons route.
     */
    @GET("/explore/new_lessons")
    JsonObject getFeaturedLessonsAsync(@Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * PUT with a single form field naming the uploaded profile image. The response is converted
     * into the updated User. Annotation order on the method does not matter.
     */
    @PUT("/user/profile_image_uploaded")
    @FormUrlEncoded
    void notifyServerAboutImage(@Field("profile_image_name") String profileImageName, Callback<User> userCallBack);

    /**
     * Facebook sign-in posts the provider name and access_token, with the profile under bracketed
     * data[...] keys so the fields group under one name. Any null argument is dropped from the
     * form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/oauths/execute.json")
    void laOnmiauthFacebookLogin(@Field("provider") String provider, @Field("access_token") String access_token,
                                 @Field("data[name]") String name, @Field("data[first_name]") String first_name,
                                 @Field("data[last_name]") String last_name, @Field("data[email]") String email,
                                 @Field("data[email_verified]") String email_verified, @Field("data[image]") String image, @Field("data[uid]") String uid,
                                 Callback<JsonObject> callback);

    /**
     * Shares the endpoint with the Facebook call, but the token goes under "id_token" even though
     * the parameter is named access_token. The provider field tells the two apart.
     */
    @FormUrlEncoded
    @POST("/oauths/execute.json")
    void laOnmiauthGoogleLogin(@Field("provider") String provider, @Field("id_token") String access_token,
                               @Field("data[name]") String name, @Field("data[first_name]") String first_name,
                               @Field("data[last_name]") String last_name, @Field("data[email]") String email,
                               @Field("data[email_verified]") String email_verified, @Field("data[image]") String image, @Field("data[uid]") String uid,
                               Callback<JsonObject> callback);

    /**
     * The lesson_id argument fills the {user_id} placeholder; the result arrives as a typed User.
     */
    @GET("/users/{user_id}")
    void getUserDetails(@Path("user_id") int lesson_id, Callback<User> callback);

    /**
     * Blocking form of getUserDetails against the same URL and conversion.
     */
    @GET("/users/{user_id}")
    User getUserDetailsAsync(@Path("user_id") int lesson_id);

    /**
     * Followers and following, the next method, take the same arguments and differ only in the
     * last path segment.
     */
    @GET("/users/{userID}/followers.json")
    JsonObject getFollowersAsync(@Path("userID") int userId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    @GET("/users/{userID}/following.json")
    JsonObject getFollowingAsync(@Path("userID") int userId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * The asynchronous and blocking organization lookups use different placeholder names but build
     * the same URL for the same id.
     */
    @GET("/organizations/{org_id}/get-details.json")
    void getOrganizationDetails(@Path("org_id") int org_id, Callback<Organization> callback);

    @GET("/organizations/{organization_id}/get-details.json")
    Organization getOrganizationDetailsAsync(@Path("organization_id") int organization_id);

    /**
     * Paged and filterable list of an organization's followers, returned synchronously.
     */
    @GET("/organizations/{orgID}/followers.json")
    JsonObject getOrganizationFollowersAsync(@Path("orgID") int orgId, @Query("query") String query, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Replies to a single comment, paged with the perPage argument sent as per_page.
     */
    @GET("/comments/{id}/replies")
    JsonObject fetchCommentRepliesAsync(@Path("id") int commentId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Top-level comments of an item; replies are fetched separately through
     * fetchCommentRepliesAsync.
     */
    @GET("/items/{id}/comments")
    JsonObject fetchCommentsAsync(@Path("id") int itemId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Three path ids locate one image inside one gallery of one item. The response has the same
     * paging as item comments.
     */
    @GET("/items/{itemId}/image-galleries/{imageGalleryId}/item-images/{imageId}/comments.json")
    JsonObject fetchImageGalleryCommentsAsync(@Path("itemId") int itemId, @Path("imageGalleryId") int imageGalleryId, @Path("imageId") int imageId, @Query("page") int page, @Query("per_page") int perPage);

    @PUT("/comments/{commentId}/upvote")
    @FormUrlEncoded
    void upvoteComment(@Path("commentId") int commentId, @Field("placeHolder") String placeHolder, Callback<JsonObject> callback);

    /**
     * Posts a new top-level comment under comment[content]; the created Comment comes back through
     * the callback.
     */
    @POST("/items/{itemId}/comments")
    @FormUrlEncoded
    void uploadComment(@Path("itemId") int itemId, @Field("comment[content]") String content, Callback<Comment> callback);

    /**
     * Same body as uploadComment, posted to the image-scoped comments route instead of the item
     * route.
     */
    @POST("/items/{itemId}/image-galleries/{imageGalleryId}/item-images/{imageId}/comments.json")
    @FormUrlEncoded
    void uploadImageGalleryComment(@Path("itemId") int itemId, @Path("imageGalleryId") int imageGalleryId,
                                   @Path("imageId") int imageId,
                                   @Field("comment[content]") String content, Callback<Comment> callback);

    /**
     * Same URL as uploadComment; the extra comment[parent_id] field is what makes the new comment
     * a reply. Being an int, it is always sent.
     */
    @POST("/items/{itemId}/comments")
    @FormUrlEncoded
    void uploadReply(@Path("itemId") int itemId, @Field("comment[parent_id]") int parentId,
                     @Field("comment[content]") String content, Callback<Comment> callback);

    /**
     * Gallery-image version of uploadReply, with parent_id and content in the form and three ids
     * in the path.
     */
    @POST("/items/{itemId}/image-galleries/{imageGalleryId}/item-images/{imageId}/comments.json")
    @FormUrlEncoded
    void uploadImageGalleryReply(@Path("itemId") int itemId,
                                 @Path("imageGalleryId") int imageGalleryId,
                                 @Path("imageId") int imageId,
                                 @Field("comment[parent_id]") int parentId,
                                 @Field("comment[content]") String content,
                                 Callback<Comment> callback);


    /**
     * Each profile value is a user[...] form key. A null argument is omitted from the body, so
     * only non-null values reach the server.
     */
    @PUT("/user/update")
    @FormUrlEncoded
    void updateUser(@Field("user[username]") String username, @Field("user[first_name]") String firstName,
                    @Field("user[last_name]") String lastName, @Field("user[email]") String email,
                    @Field("user[phone]") String phone, @Field("user[short_description]") String shortDescription,
                    Callback<JsonObject> callback);

    /**
     * Sends the current and the new password together; the server's verdict arrives as a
     * JsonObject on the callback.
     */
    @PUT("/user/update_password")
    @FormUrlEncoded
    void updatePassword(@Field("user[current_password]") String currentPass, @Field("user[password]") String newPass,
                        Callback<JsonObject> callback);

    /**
     * Callback form, converted into a Course even though the callback parameter is named lesson.
     */
    @GET("/courses/{courseID}")
    void getCourseShowData(@Path("courseID") int courseId, Callback<Course> lesson);

    /**
     * Blocking form of getCourseShowData with the same conversion into Course.
     */
    @GET("/courses/{courseID}")
    Course getCourseShowDataAsync(@Path("courseID") int courseId);

    /**
     * As with lessons, the course dashboard is asynchronous while the course overview below
     * blocks.
     */
    @GET("/courses/{courseID}/dashboard.json")
    void getCourseDashboardDetails(@Path("courseID") int courseId, Callback<JsonObject> response);

    @GET("/courses/{courseID}/overview.json")
    JsonObject getCourseOverviewDetails(@Path("courseID") int courseId);


    /**
     * Rating statistics come in both styles for courses and for lessons. The review lists use
     * pageItems as per_page.
     */
    @GET("/courses/{courseID}/rating-statistics.json")
    void getCourseRatingStats(@Path("courseID") int courseId, Callback<JsonObject> response);

    @GET("/courses/{courseID}/rating-statistics.json")
    JsonObject getCourseRatingStatsAsync(@Path("courseID") int courseId);

    @GET("/courses/{courseID}/ratings.json")
    JsonObject getCourseReviewsAsync(@Path("courseID") int courseId, @Query("page") int page, @Query("per_page") int pageItems);


    /**
     * Lesson counterpart of getCourseRatingStats, delivered on the callback.
     */
    @GET("/lessons/{lessonID}/rating-statistics.json")
    void getLessonRatingStats(@Path("lessonID") int lessonId, Callback<JsonObject> response);


    @GET("/lessons/{lessonID}/rating-statistics.json")
    JsonObject getLessonRatingStatsAsync(@Path("lessonID") int lessonId);

    @GET("/lessons/{lessonID}/ratings.json")
    JsonObject getLessonReviewsAsync(@Path("lessonID") int lessonId, @Query("page") int page, @Query("per_page") int pageItems);

    /**
     * Fetches the data for the lesson completion screen as an untyped object.
     */
    @GET("/lessons/{lessonID}/lesson-completion-screen.json")
    void getLessonFinishScreen(@Path("lessonID") int lessonId, Callback<JsonObject> response);


    /**
     * POST with no form or body parameters. Both ids go into the path, and the created attempt is
     * converted into QuestionAttempt.
     */
    @POST("/lessons/{lessonID}/questions/{questionID}/create-question-attempt.json")
    void generateNewQuestionAttempt(@Path("lessonID") int lessonId, @Path("questionID") int questionId, Callback<QuestionAttempt> questionAttemptCallback);

    /**
     * Unfollow uses DELETE with no body, while follow uses PUT and needs a dummy form field to
     * satisfy the form-encoding rule.
     */
    @DELETE("/organizations/{orgID}/unfollow.json")
    void unfollowOrganization(@Path("orgID") int orgId, Callback<JsonObject> callback);

    @PUT("/organizations/{orgID}/follow.json")
    @FormUrlEncoded
    void followOrganization(@Path("orgID") int orgId, @Field("dummy") String dummy, Callback<JsonObject> callback);

    /**
     * The same DELETE/PUT pairing as for organizations, applied to users.
     */
    @DELETE("/users/{userID}/unfollow.json")
    void unfollowUser(@Path("userID") int userId, Callback<JsonObject> callback);

    @PUT("/users/{userID}/follow.json")
    @FormUrlEncoded
    void followUser(@Path("userID") int userId, @Field("dummy") String dummy, Callback<JsonObject> callback);

    /**
     * Every favourite toggle from here on blocks. Marking is a PUT carrying a dummy field;
     * unmarking is a DELETE with no body.
     */
    @DELETE("/lessons/{lessonID}/mark-as-unfavourite.json")
    JsonObject markLessonAsUnfavouriteAsync(@Path("lessonID") int lessonId);

    @PUT("/lessons/{lessonID}/mark-as-favourite.json")
    @FormUrlEncoded
    JsonObject markLessonAsFavouriteAsync(@Path("lessonID") int lessonId, @Field("dummy") String dummy);

    @PUT("/categories/{categoryID}/mark-as-favourite.json")
    @FormUrlEncoded
    JsonObject markCategoryAsFavouriteAsync(@Path("categoryID") int categoryId, @Field("dummy") String dummy);

    @DELETE("/categories/{categoryID}/mark-as-unfavourite.json")
    JsonObject markCategoryAsUnfavouriteAsync(@Path("categoryID") int categoryId);

    /**
     * The int argument is named categoryId but fills {courseID}, so callers pass a course id.
     */
    @PUT("/courses/{courseID}/mark-as-favourite.json")
    @FormUrlEncoded
    JsonObject markCourseAsFavouriteAsync(@Path("courseID") int categoryId, @Field("dummy") String dummy);

    @DELETE("/courses/{courseID}/mark-as-unfavourite.json")
    JsonObject markCourseAsUnfavouriteAsync(@Path("courseID") int categoryId);

    /**
     * Item favourites need both the lesson id and the item id; otherwise they follow the same
     * PUT/DELETE pattern.
     */
    @PUT("/lessons/{lessonID}/items/{itemID}/mark-as-favourite.json")
    @FormUrlEncoded
    JsonObject markItemAsFavouriteAsync(@Path("lessonID") int lessonId, @Path("itemID") int itemId,
                                        @Field("dummy") String dummy);

    @DELETE("/lessons/{lessonID}/items/{itemID}/mark-as-unfavourite.json")
    JsonObject markItemAsUnfavouriteAsync(@Path("lessonID") int lessonId, @Path("itemID") int itemId);

    /**
     * The caller's own rating is available in both styles for lessons and for courses.
     */
    @GET("/lessons/{lessonID}/self-rating.json")
    void getLessonSelfRating(@Path("lessonID") int lessonId, Callback<JsonObject> callback);

    @GET("/lessons/{lessonID}/self-rating.json")
    JsonObject getLessonSelfRatingAsync(@Path("lessonID") int lessonId);


    @GET("/courses/{courseID}/self-rating.json")
    void getCourseSelfRating(@Path("courseID") int courseId, Callback<JsonObject> callback);

    @GET("/courses/{courseID}/self-rating.json")
    JsonObject getCourseSelfRatingAsync(@Path("courseID") int courseId);

    /**
     * A null filter is left out of the query, while page is always sent. Unlike most lists here,
     * there is no per_page.
     */
    @GET("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts")
    void fetchPreviousAttempts(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Query("page") int page, @Query("filter") String filter, Callback<JsonObject> attempts);

    /**
     * Questions of one attempt, located by three path ids and paged by page only.
     */
    @GET("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}/questions")
    void fetchQuizQuestions(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Path("attemptID") int attemptID, @Query("page") int page, Callback<JsonObject> questions);

    /**
     * POST with a dummy field, because a form-encoded request must carry at least one field.
     */
    @POST("/courses/{courseID}/enroll.json")
    @FormUrlEncoded
    void enrollCourse(@Path("courseID") int courseID, @Field("dummy") String dummy, Callback<JsonObject> callback);

    /**
     * Paged notifications, delivered to the callback as a raw object.
     */
    @GET("/notifications")
    void fetchNotifications(@Query("page") int page, @Query("per_page") int per_page, Callback<JsonObject> notifications);

    /**
     * Creates an attempt on the server and converts the reply into a QuizAttempt. The returned
     * attempt id is what the quiz-attempt routes below take as {attemptID}.
     */
    @POST("/lessons/{lessonID}/quizzes/{quizID}/generate-quiz-attempt")
    void generateNewQuizAttempt(@Path("lessonID") int lessonID, @Path("quizID") int quizID, Callback<QuizAttempt> quizAttemptCallback);

    /**
     * Blocks and returns the submitted attempt as a QuizAttempt. The placeHolder field exists only
     * to satisfy the form-encoding rule.
     */
    @PUT("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}/submit")
    @FormUrlEncoded
    QuizAttempt submitQuizAttemptAsync(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Path("attemptID") int attemptID, @Field("placeHolder") String placeHolder);

    /**
     * The chosen option id is a form field here rather than a path segment, and the reply is
     * converted into QuizAttempt.
     */
    @POST("/lessons/{lessonID}/question-attempts/{questionAttemptID}/option-selected.json")
    @FormUrlEncoded
    void questionOptionSelected(@Path("lessonID") int lessonID, @Path("questionAttemptID") int questionAttemptId, @Field("option_id") int optionId, Callback<QuizAttempt> attemptCallback);

    /**
     * PUT with no form annotation or fields, so only the two ids in the path carry information.
     */
    @PUT("/lessons/{lessonID}/question-attempts/{questionAttemptID}/question-assessed.json")
    void markQuestionAttemptAssessed(@Path("lessonID") int lessonID, @Path("questionAttemptID") int questionAttemptId, Callback<JsonObject> callback);

    /**
     * Needs no id; the dummy field only keeps the form-encoded PUT valid.
     */
    @PUT("/notifications/mark_all_as_read")
    @FormUrlEncoded
    void markAllNotificationAsRead(@Field("dummy") String dummy, Callback<JsonObject> callback);

    /**
     * The seen status travels as a string field, so callers choose its textual form.
     */
    @PUT("/notifications/{notificationID}/set_seen_status")
    @FormUrlEncoded
    void setSeenStatus(@Path("notificationID") int notificationId, @Field("seen_status") String seenStatus, Callback<JsonObject> callback);

    @PUT("/notifications/{notificationID}/set_action_pending_status")
    @FormUrlEncoded
    void setActionPendingStatus(@Path("notificationID") int notificationId, @Field("action_pending_status") String pendingStatus, Callback<JsonObject> callback);

    /**
     * Deletes one notification by id. deleteAllNotification below clears them all through a fixed
     * path.
     */
    @DELETE("/notifications/{notificationID}")
    void deleteSingleNotification(@Path("notificationID") int notificationId, Callback<JsonObject> callback);

    @DELETE("/notifications/destroy_all_notifications")
    void deleteAllNotification(Callback<JsonObject> callback);

    /**
     * Every id is in the path, including the option, so the dummy field is the only body content.
     */
    @PUT("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}/questions/{questionID}/options/{optionID}/select")
    @FormUrlEncoded
    JsonObject notifyOptionSelectedAsync(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Path("attemptID") int attemptID,
                                         @Path("questionID") int questionID, @Path("optionID") int optionId, @Field("dummy") String dummy);

    /**
     * Pushes three progress counters as nested quiz_attempt[...] fields, whose bracket names are
     * URL-encoded. For example, index 3, correct 2 and incorrect 1 send all three values, because
     * ints are never omitted.
     */
    @PUT("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}")
    @FormUrlEncoded
    JsonObject silentUpdateQuizAttempt(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Path("attemptID") int quizAttemptId,
                                       @Field("quiz_attempt[current_question_index]") int quizAttempt_current_question_index,
                                       @Field("quiz_attempt[correct_questions_count]") int quizAttempt_correct_questions_count,
                                       @Field("quiz_attempt[incorrect_questions_count]") int quizAttempt_incorrect_questions_count);


    /**
     * Each list element becomes its own selected_option_ids[] pair, so [4, 7] sends two pairs with
     * the same key. An empty list adds no pairs.
     */
    @POST("/lessons/{lessonID}/questions/{questionID}/submit-stand-alone-question.json")
    @FormUrlEncoded
    JsonObject submitStandaloneQuestionAsync(@Path("lessonID") int lessonID, @Path("questionID") int questionID, @Field("selected_option_ids[]") List<Integer> selectedOptions);

    /**
     * Sign-up sends the account fields under user[...] keys; any null argument is omitted from the
     * form.
     */
    @POST("/users/sign_up")
    @FormUrlEncoded
    void createAccount(@Field("user[username]") String username, @Field("user[password]") String password,
                       @Field("user[first_name]") String first_name, @Field("user[last_name]") String last_name,
                       @Field("user[email]") String email, @Field("user[phone]") String phone, Callback<JsonObject> callback);

    /**
     * Only the email is sent, and the outcome comes back as a JsonObject on the callback.
     */
    @POST("/users/forgot_password")
    @FormUrlEncoded
    void resetPassword(@Field("email") String email, Callback<JsonObject> callback);

    /**
     * The category id is posted as the form field "id" to a route without path ids.
     */
    @PUT("/set-primary-category.json")
    @FormUrlEncoded
    void setDefaultCategory(@Field("id") int id, Callback<JsonObject> callback);

    /**
     * Carries the selected options as repeated selected_option_ids[] fields, like
     * submitStandaloneQuestionAsync, but scoped to one question of one quiz attempt.
     */
    @PUT("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}/questions/{questionID}/question-assessed")
    @FormUrlEncoded
    JsonObject markQuestionAssessedAsync(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Path("attemptID") int attemptID,
                                         @Path("questionID") int questionID, @Field("selected_option_ids[]") List<Integer> selectedOptions);

    /**
     * The boolean is written as "true" or "false" in the marked field.
     */
    @PUT("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}/questions/{questionID}/set-marked")
    @FormUrlEncoded
    JsonObject markQuestionStarAsync(@Path("lessonID") int lessonID, @Path("quizID") int quizID, @Path("attemptID") int attemptID,
                                     @Path("questionID") int questionID, @Field("marked") boolean isStarred);

    /**
     * Rating is an int and is always sent; a null review is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/courses/{courseID}/post-rating.json")
    void rateCourse(@Path("courseID") int courseID,
                    @Field("rating") int rating,
                    @Field("review") String review,
                    Callback<JsonObject> callback);

    /**
     * Lesson version of rateCourse, with the same fields and the same callback shape.
     */
    @FormUrlEncoded
    @POST("/lessons/{lessonID}/post-rating.json")
    void rateLesson(@Path("lessonID") int lessonID,
                    @Field("rating") int rating,
                    @Field("review") String review,
                    Callback<JsonObject> callback);

    /**
     * Asynchronous version returns raw JSON, whereas the blocking twin converts the same route
     * into a Lesson.
     */
    @GET("/explore/promoted_lesson")
    void getPromotedLesson(Callback<JsonObject> response);

    @GET("/explore/promoted_lesson")
    Lesson getPromotedLessonAync();

    /**
     * The favourite and recent lists for a user from here on share user id, optional query and the
     * paging pair.
     */
    @GET("/users/{userID}/favourite-categories.json")
    JsonObject getFavCategoryAsync(@Path("userID") int userId, @Query("query") String query,
                                   @Query("page") int page, @Query("per_page") int per_page);

    @GET("/users/{userID}/favourite-lessons.json")
    JsonObject getUserFavouriteLessonsAsync(@Path("userID") int userId, @Query("query") String query,
                                            @Query("page") int page, @Query("per_page") int per_page);

    @GET("/users/{userID}/favourite-courses.json")
    JsonObject getUserFavouriteCoursesAsync(@Path("userID") int userId, @Query("query") String query,
                                            @Query("page") int page, @Query("per_page") int per_page);

    /**
     * Callback version of the recent-lessons list; unlike its blocking twin, it takes no query
     * filter.
     */
    @GET("/users/{userID}/recent-lessons.json")
    void getUserRecentLessons(@Path("userID") int userId,
                              @Query("page") int page,
                              @Query("per_page") int per_page,
                              Callback<JsonObject> callback);

    @GET("/users/{userID}/recent-lessons.json")
    JsonObject getUserRecentLessonsAsync(@Path("userID") int userId, @Query("query") String query,
                                         @Query("page") int page, @Query("per_page") int per_page);

    @GET("/users/{userID}/recent-courses.json")
    JsonObject getUserRecentCoursesAsync(@Path("userID") int userId, @Query("query") String query,
                                         @Query("page") int page, @Query("per_page") int per_page);

    /**
     * No user id in the path; the server scopes the recent queries itself. Results come back
     * paged.
     */
    @GET("/users/recent-search-queries.json")
    void getRecentSearchQueries(@Query("page") int page, @Query("per_page") int per_page, Callback<JsonObject> callback);

    /**
     * Each search tab has its own route but takes the same arguments; track_search is sent as
     * "true" or "false" on every call.
     */
    @GET("/search-tabbed/categories.json")
    JsonObject getTabbedSearchCategories(@Query("query") String query, @Query("track_search") boolean trackSearch,
                                         @Query("page") int page, @Query("per_page") int per_page);

    @GET("/search-tabbed/courses.json")
    JsonObject getTabbedSearchCourses(@Query("query") String query, @Query("track_search") boolean trackSearch,
                                      @Query("page") int page, @Query("per_page") int per_page);

    @GET("/search-tabbed/lessons.json")
    JsonObject getTabbedSearchLessons(@Query("query") String query, @Query("track_search") boolean trackSearch,
                                      @Query("page") int page, @Query("per_page") int per_page);

    @GET("/search-tabbed/organizations.json")
    JsonObject getTabbedSearchOrganizations(@Query("query") String query, @Query("track_search") boolean trackSearch,
                                            @Query("page") int page, @Query("per_page") int per_page);

    @GET("/search-tabbed/users.json")
    JsonObject getTabbedSearchUsers(@Query("query") String query, @Query("track_search") boolean trackSearch,
                                    @Query("page") int page, @Query("per_page") int per_page);

    /**
     * The current item id sits in the path, so the dummy field is the only form content.
     */
    @FormUrlEncoded
    @PUT("/lessons/{lessonID}/items/{itemID}/update-current-item-id.json")
    JsonObject updateCurrentLPItemIdAsync(@Path("lessonID") int lessonId, @Path("itemID") int currentItemId, @Field("dummy") String dummy);


    /**
     * The option list expands into repeated selected_option_ids[] pairs, one per element.
     */
    @FormUrlEncoded
    @PUT("/lessons/{lessonID}/quizzes/{quizID}/quiz-attempts/{attemptID}/questions/{questionID}/update-selected-options")
    JsonObject updateSelectedOptionsAsync(@Path("lessonID") int lessonId,
                                          @Path("quizID") int quizId,
                                          @Path("attemptID") int attemptId,
                                          @Path("questionID") int questionId,
                                          @Field("selected_option_ids[]") List<Integer> selectedOptionIds,
                                          @Field("null") String nullValue);


    /**
     * Sets or clears completion of one item through the boolean completed field, blocking until
     * the reply.
     */
    @FormUrlEncoded
    @PUT("/lessons/{lessonID}/items/{itemID}/set-item-completed")
    JsonObject updateItemCompletionState(@Path("lessonID") int lessonId, @Path("itemID") int itemId, @Field("completed") boolean markCompleted);

    /**
     * Notifies the start of the lesson player with a POST; the dummy field keeps the form-encoded
     * request valid.
     */
    @FormUrlEncoded
    @POST("/lessons/{lessonID}/started-lessonplayer.json")
    void sendLessonPlayerStarted(@Path("lessonID") int lessonId, @Field("dummy") String dummy, Callback<JsonObject> callback);

    /**
     * Complete and incomplete are separate PUT routes rather than one boolean field, each with a
     * dummy form value.
     */
    @FormUrlEncoded
    @PUT("/lessons/{lessonID}/mark-as-completed.json")
    void markLessonAsComplete(@Path("lessonID") int lessonId, @Field("dummy") String dummy, Callback<JsonObject> callback);

    @FormUrlEncoded
    @PUT("/lessons/{lessonID}/mark-as-uncompleted.json")
    void markLessonAsIncomplete(@Path("lessonID") int lessonId, @Field("dummy") String dummy, Callback<JsonObject> callback);

    /**
     * DELETE with no parameters; the reply arrives on the callback.
     */
    @DELETE("/search/clear-history")
    void deleteSearchHistory(Callback<JsonObject> response);

}
