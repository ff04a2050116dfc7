/*
 * Shows a quiz item as a RecyclerView list: the quiz row, a new-comment row, an optional
 * collapsible previous-attempts section, and comments fetched by a CommentLoader. The section's
 * state (1 expanded, 2 collapsed, 3 loading) is kept both in previousAttemptsState and in option 0
 * of the header row. Every change to recyclerItems is paired with the matching adapter notify call
 * at the same index. Expanding the section fetches pages of completed attempts through Retrofit,
 * drops duplicates against previousAttempts, and inserts entry rows, a load-more row and a footer.
 * launchQuizPlayer registers this fragment with QuizPlayerFragment and passes the quiz and attempt
 * as JSON; onNewAttemptCreated and onAttemptCompleted then update the attempt list and rows.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.ItemRecyclerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemQuizFragment extends ItemFragment {
  
  /**
   * Number of attempt pages fetched so far; each request asks for loadedAttemptPage + 1, so the
   * first fetch asks for page 1, and the count only grows on a successful response.
   */
  int loadedAttemptPage = 0;
  
  /**
   * Sequence number for the next attempt that arrives without one; it counts down because attempts
   * are listed newest first.
   */
  int nextSequenceToAssign = 0;
  
  ItemQuiz quiz;
  
  /**
   * Completed attempts known locally, newest first: attempts finished in the app are inserted at
   * index 0, fetched pages are appended at the end.
   */
  List<QuizAttempt> previousAttempts;
  
  @Bind(R.id.recyclerView) RecyclerView recyclerView;
  
  /**
   * The rows are kept as fields so their current position can be found with indexOf just before
   * each adapter notify call.
   */
  IWRecyclerItem iwQuizItem = null;
  IWRecyclerItem iwPreviousAttemptHeader = null;
  IWRecyclerItem iwPreviousAttemptFooter = null;
  /**
   * The item of this load-more row is a Boolean: true while a page is loading, false otherwise.
   */
  IWRecyclerItem iwAddMoreAttempt = null;
  // 1 = expanded, 2 = collapsed, 3 = loading
  int previousAttemptsState;
  
  Context mContext;
  CommentLoader commentLoader;
  
  private OnFragmentInteractionListener mListener;
  
  public ItemQuizFragment() {
    // Required empty public constructor
  }
  
  /**
   * The three indices are stored as arguments under these keys, so a fragment made with the empty
   * constructor still carries them.
   */
  public static ItemQuizFragment newInstance (int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
    ItemQuizFragment fragment = new ItemQuizFragment();
    Bundle args = new Bundle();
    args.putInt("activeLessonIndex", activeLessonIndex);
    args.putInt("sectionIndexPosition", sectionIndexPosition);
    args.putInt("itemIndexPosition", itemIndexPosition);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_item_quiz, container, false);
    
    // Binding must happen here, because onViewCreated uses recyclerView straight after.
    ButterKnife.bind(this, rootView);
    return rootView;
  }
  
  @Override public void onViewCreated (View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // quiz has to be set before setUpRecyclerView, since addPreviousAttemptHeader skips the header
    // while quiz is null.
    quiz = item.getItemQuiz();
    setUpRecyclerView();
  }
  
  private void setUpRecyclerView () {
    // Rows, adapter and comment loader are built only while recyclerItems is empty; otherwise the
    // existing adapter is just attached to the current recyclerView below.
    if (recyclerItems == null || recyclerItems.size() == 0) {
      recyclerItems = new ArrayList<>();
  
      // Row order is fixed: the quiz row at 0 and the new-comment row at 1, and the header is
      // placed right after the comment row.
      iwQuizItem = new IWRecyclerItem(IWRecyclerItem.ItemType.ITEM_QUIZ, item);
      recyclerItems.add(iwQuizItem);
      
      // Adding Write Comment Item
      iwNewCommentItem = new IWRecyclerItem(IWRecyclerItem.ItemType.NEW_COMMENT_ITEM, item);
      recyclerItems.add(iwNewCommentItem);
      
      addPreviousAttemptHeader();
      
      // The header is added before the adapter exists, so its notifyItemInserted call is skipped
      // because adapter is still null.
      adapter = new ItemRecyclerAdapter(mContext, this, recyclerItems);
      
      // Create and start the comments loader
      commentLoader = new CommentLoader(this, recyclerView);
      commentLoader.startFetching();
    }
    
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    recyclerView.setAdapter(adapter);
  }
  
  /**
   * Adds the header at most once (iwPreviousAttemptHeader == null), collapsed, directly below the
   * new-comment row. It seeds nextSequenceToAssign from the completed count; with 5 completed, the
   * first fetched attempt that has no number gets 5, the next one 4.
   */
  private void addPreviousAttemptHeader () {
    if (quiz != null && quiz.isEligibleToShowPreviousAttempts() && iwPreviousAttemptHeader == null) {
      iwPreviousAttemptHeader = new IWRecyclerItem(IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_HEADER, quiz);
      List<Object> options = new ArrayList<>();
      previousAttemptsState = 2;
      options.add(0, previousAttemptsState);
      iwPreviousAttemptHeader.setOptions(options);
      // If the comment row is missing, indexOf gives -1 and the header goes to index 0.
      int headerIndex = recyclerItems.indexOf(iwNewCommentItem) + 1;
      recyclerItems.add(headerIndex, iwPreviousAttemptHeader);
      if (adapter != null) adapter.notifyItemInserted(headerIndex);
      nextSequenceToAssign = quiz.getCompletedQuizAttemptsCount();
    }
  }
  
  public void onButtonPressed (Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }
  
  @Override public void onAttach (Context context) {
    super.onAttach(context);
    this.mContext = context;
  }
  
  @Override public void onDestroyView () {
    // Only the RecyclerView drops the adapter; the fragment keeps it, so setUpRecyclerView can
    // re-attach it to a new view.
    recyclerView.setAdapter(null);
    super.onDestroyView();
  }
  
  @Override public void onDetach () {
    super.onDetach();
    mListener = null;
  }
  
  public void startNewQuiz () {
    launchQuizPlayer(QuizAttempt.getEmptyQuizAttempt(), false);
  }
  
  public void resumeQuiz (QuizAttempt quizAttempt) {
    launchQuizPlayer(quizAttempt, false);
  }
  
  public void reviewQuiz (QuizAttempt quizAttempt) {
    launchQuizPlayer(quizAttempt, true);
  }
  
  /**
   * quiz is read again from item here. Only assessment and practice quizzes open the player; any
   * other kind shows a toast. directReview is true only when called from reviewQuiz.
   */
  public void launchQuizPlayer (QuizAttempt quizAttempt, boolean directReview) {
    ItemQuiz quiz = item.getItemQuiz();
    
    if (quiz.isAssessmentQuiz() || quiz.isPracticeQuiz()) {
      QuizPlayerFragment.setCurrentItemQuizFragment(this);
      Intent intent = new Intent(mContext, QuizPlayerActivity.class);
      intent.putExtra(QuizPlayerActivity.EXTRA_DIRECT_REVIEW, directReview);
      
      Gson gson = new Gson();
      String quizJsonString = gson.toJson(quiz);
      intent.putExtra(QuizPlayerActivity.EXTRA_QUIZ_JSON, quizJsonString);
  
      String attemptJsonString = gson.toJson(quizAttempt);
      intent.putExtra(QuizPlayerActivity.EXTRA_ATTEMPT_JSON, attemptJsonString);
  
      // The lesson id comes from ActiveLessonManager using activeLessonIndex.
      intent.putExtra("lessonID", ActiveLessonManager.getLesson(activeLessonIndex).getId());
  
      mContext.startActivity(intent);
    } else {
      Toast.makeText(mContext, "This quiz is not supported in mobile.", Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * For a practice quiz whose last attempt is unfinished, that attempt is treated as done before
   * the new one replaces it. It is counted, numbered, timestamped, marked completed and put first
   * in previousAttempts, unless its id is already there. Example: a completed count of 3 becomes 4
   * and the attempt gets sequence 4.
   */
  public void onNewAttemptCreated (QuizAttempt quizAttempt) {
    
    if (quiz.hasLastQuizAttempt() && quiz.isPracticeQuiz() && !quiz.getLastQuizAttempt().isCompleted()) {
      if (previousAttempts == null) previousAttempts = new ArrayList<>();
      if (!isLastAttemptAlreadyAddedToList()) {
        // move last attempt to previous attempts
        quiz.setCompletedQuizAttemptsCount(quiz.getCompletedQuizAttemptsCount() + 1);
        QuizAttempt lastQuizAttempt = quiz.getLastQuizAttempt();
        lastQuizAttempt.setTotalQuestions(quiz.getQuestionsCount());
        lastQuizAttempt.setSequencePosition(quiz.getCompletedQuizAttemptsCount());
        lastQuizAttempt.setCompletedAt(LearnaptUtil.getCurrentTimeInCompletedAtFormat(mContext));
        lastQuizAttempt.setCompleted(true);
        previousAttempts.add(0, lastQuizAttempt);
      }
      
      // If the section is expanded it is collapsed, because the open entry rows don't include the
      // moved attempt; the next expand rebuilds them from previousAttempts.
      addPreviousAttemptHeader();
      if (previousAttemptsState == 1) togglePreviousAttempts();
    }
  
    // The new attempt becomes the quiz's last attempt and the quiz row is redrawn; the header
    // check then runs again against the updated quiz.
    updatePendingAttempt(quizAttempt);
    addPreviousAttemptHeader();
  }
  
  private boolean isLastAttemptAlreadyAddedToList () {
    if (previousAttempts == null || previousAttempts.size() == 0) return false;
    for (QuizAttempt previousAttempt : previousAttempts) {
      if (previousAttempt.getId() == quiz.getLastQuizAttempt()
          .getId()) return true;
    }
    return false;
  }
  
  public void updatePendingAttempt (QuizAttempt quizAttempt) {
    quiz.setLastQuizAttempt(quizAttempt);
    adapter.notifyItemChanged(recyclerItems.indexOf(iwQuizItem));
  }
  
  /**
   * Collapsed with nothing loaded starts a fetch, and the state becomes 1 only when it succeeds.
   * Collapsed with cached attempts expands at once from previousAttempts. Expanded removes the
   * section rows and collapses. While loading (3), a toggle only logs.
   */
  public void togglePreviousAttempts () {
    
    if (previousAttemptsState == 2) {
      Log.d("Drawer state", "Collapsed");
      if (previousAttempts == null || previousAttempts.size() == 0) {
        fetchNextAttemptPage();
      } else {
        previousAttemptsState = 1;
        iwPreviousAttemptHeader.getOptions().set(0, previousAttemptsState);
        adapter.notifyItemChanged(recyclerItems.indexOf(iwPreviousAttemptHeader));
        addAttemptsToItemList(previousAttempts);
      }
    } else if (previousAttemptsState == 1) {
      Log.d("Drawer state", "EXPANDED");
      // Rows are removed at the same index because the list shifts up each time. The loop stops at
      // the first row of any other type, such as a comment.
      int targetIndex = recyclerItems.indexOf(iwPreviousAttemptHeader) + 1;
      while (targetIndex < recyclerItems.size() && (recyclerItems.get(targetIndex)
          .getItemType() == IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_ENTRY || recyclerItems.get(targetIndex)
          .getItemType() == IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_FOOTER || recyclerItems.get(targetIndex)
          .getItemType() == IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_LOADMORE)) {
        recyclerItems.remove(targetIndex);
        adapter.notifyItemRemoved(targetIndex);
      }
      previousAttemptsState = 2;
      iwPreviousAttemptHeader.getOptions().set(0, previousAttemptsState);
      adapter.notifyItemChanged(recyclerItems.indexOf(iwPreviousAttemptHeader));
    } else {
      Log.d("Drawer state", "unspecified");
    }
  }
  
  /**
   * With a load-more row on screen, the new page replaces it in place, below the existing entries,
   * and the footer already exists. Otherwise entries start right below the header and a footer is
   * added. Example: header at 2 with 3 attempts gives entries at 3 to 5, load-more at 6 if more
   * remain, and the footer at 7, or at 6 without load-more.
   */
  private void addAttemptsToItemList (List<QuizAttempt> quizAttempts) {
    boolean addFooter = false;
    boolean loadMoreAdded = false; // true means load more entry has been added to list
    // so we may add footer a position lower
    int beginIndex;
    if (iwAddMoreAttempt != null && recyclerItems.indexOf(iwAddMoreAttempt) != -1) {
      beginIndex = recyclerItems.indexOf(iwAddMoreAttempt);
      recyclerItems.remove(beginIndex);
      adapter.notifyItemRemoved(beginIndex);
    } else {
      beginIndex = recyclerItems.indexOf(iwPreviousAttemptHeader) + 1;
      addFooter = true;
    }
    
    for (int i = 0; i < quizAttempts.size(); i++) {
      QuizAttempt quizAttempt = quizAttempts.get(i);
      // Attempts without a sequence take a countdown value: with nextSequenceToAssign 5, three
      // such attempts get 5, 4 and 3.
      if (quizAttempt.getSequencePosition() == 0) {
        quizAttempt.setSequencePosition(nextSequenceToAssign--);
        quizAttempt.setTotalQuestions(quiz.getQuestionsCount());
      }
      recyclerItems.add(beginIndex + i,
          new IWRecyclerItem(IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_ENTRY, quizAttempts.get(i)));
      adapter.notifyItemInserted(beginIndex + i);
    }
    
    // More pages remain when the completed count exceeds the number loaded; for example 12
    // completed and 10 loaded adds the load-more row.
    if (quiz.getCompletedQuizAttemptsCount() > previousAttempts.size()) {
      iwAddMoreAttempt = new IWRecyclerItem(IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_LOADMORE, false);
      recyclerItems.add(quizAttempts.size() + beginIndex, iwAddMoreAttempt);
      adapter.notifyItemInserted(quizAttempts.size() + beginIndex);
      loadMoreAdded = true;
    }
    
    if (addFooter) {
      int surplus = 0;
      if (loadMoreAdded) surplus = 1;
      iwPreviousAttemptFooter = new IWRecyclerItem(IWRecyclerItem.ItemType.PREVIOUS_ATTEMPT_FOOTER, null);
      recyclerItems.add(quizAttempts.size() + beginIndex + surplus, iwPreviousAttemptFooter);
      adapter.notifyItemInserted(quizAttempts.size() + beginIndex + surplus);
    }
    
    // Only the header option is set to expanded here; callers set previousAttemptsState
    // themselves.
    iwPreviousAttemptHeader.getOptions().set(0, 1);
    adapter.notifyItemChanged(recyclerItems.indexOf(iwPreviousAttemptHeader));
  }
  
  /**
   * Puts the header into the loading state and turns on the load-more row's busy flag, then
   * requests the next page of completed attempts for the active lesson and this quiz.
   */
  public void fetchNextAttemptPage () {
    previousAttemptsState = 3;
    iwPreviousAttemptHeader.getOptions().set(0, previousAttemptsState);
    adapter.notifyItemChanged(recyclerItems.indexOf(iwPreviousAttemptHeader));
    
    if (iwAddMoreAttempt != null) {
      iwAddMoreAttempt.setItem(true);
      adapter.notifyItemChanged(recyclerItems.indexOf(iwAddMoreAttempt));
    }
    
    RetrofitHelper.getRetrofitService(mContext)
        .fetchPreviousAttempts(lpPagerHolder.getActiveLesson().getId(), quiz.getId(), loadedAttemptPage + 1,
        "completed", new Callback<JsonObject>() {
          @Override public void success (JsonObject jsonObject, Response response) {
            JsonArray jAttemptArray = jsonObject.get("quiz_attempts")
                .getAsJsonArray();
            Type listType = new TypeToken<ArrayList<QuizAttempt>>() { }.getType();
            Gson gson = new Gson();
            List<QuizAttempt> receivedAttempts = gson.fromJson(jAttemptArray, listType);
            if (previousAttempts == null) previousAttempts = new ArrayList<>();
            
            // Numbering continues below what is already loaded: 12 completed with 10 loaded gives
            // 2, then 1.
            nextSequenceToAssign = quiz.getCompletedQuizAttemptsCount() - previousAttempts.size();
            // Leading received attempts already in previousAttempts are dropped from
            // receivedAttempts, for example attempts added locally that shifted the server's
            // pages. After the first unseen attempt, the rest are taken without checking. i--
            // keeps the loop on the element that moved into the removed slot.
            boolean needToCheck = true;
            if (previousAttempts.size() > 0) {
              previousAttempts.get(previousAttempts.size() - 1)
                  .getId();
            }
            for (int i = 0; i < receivedAttempts.size(); i++) {
              QuizAttempt quizAttempt = receivedAttempts.get(i);
              if (needToCheck) {
                if (!isAttemptExist(quizAttempt)) {
                  needToCheck = false;
                  previousAttempts.add(quizAttempt);
                } else {
                  receivedAttempts.remove(quizAttempt);
                  i--;
                }
              } else {
                previousAttempts.add(quizAttempt);
              }
            }
            
            loadedAttemptPage++;
            // Only the newly accepted attempts are inserted; the state is set to expanded after
            // the rows are in place.
            addAttemptsToItemList(receivedAttempts);
            previousAttemptsState = 1;
          }
      
          @Override public void failure (RetrofitError error) {
            Toast.makeText(mContext, "Could not load attempts", Toast.LENGTH_SHORT).show();
            // A load-more row on screen means the list was already expanded, so the state returns
            // to 1 and the row's busy flag is cleared; otherwise the section falls back to
            // collapsed.
            boolean expanded = iwAddMoreAttempt != null && recyclerItems.indexOf(iwAddMoreAttempt) != -1;
            previousAttemptsState = expanded ? 1 : 2;
            iwPreviousAttemptHeader.getOptions().set(0, previousAttemptsState);
            adapter.notifyItemChanged(recyclerItems.indexOf(iwPreviousAttemptHeader));
            if (expanded) {
              iwAddMoreAttempt.setItem(false);
              adapter.notifyItemChanged(recyclerItems.indexOf(iwAddMoreAttempt));
            }
          }
        });
  }
  
  /**
   * Scans from the end, where the most recently fetched attempts sit.
   */
  private boolean isAttemptExist (QuizAttempt quizAttempt) {
    if (previousAttempts != null) {
      for (int i = previousAttempts.size() - 1; i >= 0; i--) {
        if (previousAttempts.get(i)
            .getId() == quizAttempt.getId()) return true;
      }
      return false;
    } else {
      return false;
    }
  }
  
  public void onAttemptCompleted (QuizAttempt completedAttempt) {
    
    markAutoComplete();
    
    // A non-null attempt raises the completed count and takes the new count as its sequence, then
    // goes first in previousAttempts; the quiz's last attempt is set even when it is null.
    if (completedAttempt != null) {
      // add the attempt to previous attempts
      if (previousAttempts == null) previousAttempts = new ArrayList<>();
      
      quiz.setCompletedQuizAttemptsCount(quiz.getCompletedQuizAttemptsCount() + 1);
      completedAttempt.setSequencePosition(quiz.getCompletedQuizAttemptsCount());
      completedAttempt.setCompleted(true);
      previousAttempts.add(0, completedAttempt);
    }
    quiz.setLastQuizAttempt(completedAttempt);
    addPreviousAttemptHeader();
    if (iwPreviousAttemptHeader != null) {
      adapter.notifyItemChanged(recyclerItems.indexOf(iwPreviousAttemptHeader));
      // From expanded (1) this collapses the section so it rebuilds with the new attempt; from
      // loading (3) the toggle only logs.
      if (previousAttemptsState != 2) {
        togglePreviousAttempts();
      }
    }
    adapter.notifyItemChanged(recyclerItems.indexOf(iwQuizItem));
  }
  
  public void markPracticeQuizCompleted () {
    item.setCompletedAndUpdateServer(mContext, true);
  }
  
  public List<QuizAttempt> getPreviousAttempts () {
    return previousAttempts;
  }
  
  public void setPreviousAttempts (List<QuizAttempt> previousAttempts) {
    this.previousAttempts = previousAttempts;
  }
  
  @Override public void setUserVisibleHint (boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    
    if (isVisibleToUser) {
      try {
        // The navigation bar is refreshed only when the fragment becomes visible; any exception is
        // printed and ignored.
        getLpNavigationBar().refresh(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface OnFragmentInteractionListener {
    void onFragmentInteraction (Uri uri);
  }
  
}
