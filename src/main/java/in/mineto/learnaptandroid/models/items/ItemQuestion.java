/*
 * Represents one quiz question read from JSON by Gson through the @Expose/@SerializedName fields,
 * holding its options and local selection and assessment flags. Right, wrong and partial states
 * are all worked out by comparing each option's isCorrect with its isSelected. Quiz-attempt
 * traffic goes through the inner AsyncTask classes, which make blocking Retrofit calls in
 * doInBackground and report success as a Boolean. Standalone questions use Retrofit callbacks
 * instead: prepareNewQuestionAttempt must first obtain a QuestionAttempt. Options queued before
 * then are sent one by one afterwards, and an assessed mark requested too early is held by
 * isAssessedCallPending and replayed once the attempt exists.
 */
package in.mineto.learnaptandroid.models.items;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.QuestionAttempt;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ItemQuestion
{
    /**
     * Log tag used by the standalone question-attempt flow; the AsyncTask classes log under their
     * own literal tags.
     */
    private static final String TAG = "ItemQuestion Model" ;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("question_image_url")
    private String questionImageUrl;
    @Expose
    @SerializedName("question_image_thumb_url")
    private String questionImageThumbUrl;
    @Expose
    @SerializedName("solution_image_url")
    private String solutionImageUrl;
    @Expose
    @SerializedName("solution_image_thumb_url")
    private String solutionImageThumbUrl;
    @Expose
    @SerializedName("sol_text")
    private String solText;

    @Expose
    @SerializedName("correct_option_text")
    private String correctOptionText;

    /**
     * Starts as an empty list, so the loops below run zero times instead of failing when the
     * instance is built without options.
     */
    @Expose
    @SerializedName("options")
    private List<Option> options = new ArrayList<>();

    @Expose
    @SerializedName("sequence_number")
    private int sequenceNumber;

    @Expose
    @SerializedName("game_mode")
    private String gameMode;
    @Expose
    @SerializedName("correctly_attempted")
    private boolean correctlyAttempted;
    @Expose
    @SerializedName("assessed")
    private boolean assessed;
    @Expose
    private String instruction;
    /**
     * Stored by setAttempted only; isAttempted does not read it and derives its answer from the
     * option selections.
     */
    @Expose
    @SerializedName("attempted")
    private boolean attempted;
    private boolean marked;

    /**
     * Zero means "not counted yet" to getCorrectOptionsCount. isMultiOptional,
     * isPartiallyAttempted and areRequiredOptionsSelected read the field directly, so they see 0
     * until the getter or refreshCorrectOptionCount has run.
     */
    @Expose
    @SerializedName("correct_options_count")
    private int correctOptionsCount=0;
    /**
     * Only read back for the debug logs written after option updates.
     */
    int fixedPositionInList;
    private int filteredIndex;
    /**
     * Guards prepareNewQuestionAttempt so only one attempt-creation request is in flight at a
     * time.
     */
    boolean isAttemptCreationInProgress;
    /**
     * True when the assessed mark could not be sent, either because no question attempt existed
     * yet or because the call failed.
     */
    boolean isAssessedCallPending;

    /**
     * Set by calculateAndSetPreviouslyCompleted; nothing in this class sets it back to false.
     */
    boolean previouslyCompleted=false;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }



    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getSolText()
    {
        return solText;
    }

    public void setSolText(String solText)
    {
        this.solText = solText;
    }

    public String getQuestionImageUrl() {
        return questionImageUrl;
    }

    public void setQuestionImageUrl(String questionImageUrl) {
        this.questionImageUrl = questionImageUrl;
    }

    public String getQuestionImageThumbUrl() {
        return questionImageThumbUrl;
    }

    public void setQuestionImageThumbUrl(String questionImageThumbUrl) {
        this.questionImageThumbUrl = questionImageThumbUrl;
    }

    public String getSolutionImageUrl() {
        return solutionImageUrl;
    }

    public void setSolutionImageUrl(String solutionImageUrl) {
        this.solutionImageUrl = solutionImageUrl;
    }

    public String getSolutionImageThumbUrl() {
        return solutionImageThumbUrl;
    }

    public void setSolutionImageThumbUrl(String solutionImageThumbUrl) {
        this.solutionImageThumbUrl = solutionImageThumbUrl;
    }

    public String getCorrectOptionText() {
        return correctOptionText;
    }

    public void setCorrectOptionText(String correctOptionText) {
        this.correctOptionText = correctOptionText;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options)
    {
        this.options = options;
    }


    public int getSequenceNumber()
    {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber)
    {
        this.sequenceNumber = sequenceNumber;
    }

    public String getGameMode()
    {
        return gameMode;
    }

    public void setGameMode(String gameMode)
    {
        this.gameMode = gameMode;
    }

    public boolean isCorrectlyAttempted()
    {
        return correctlyAttempted;
    }
        public void setCorrectlyAttempted(boolean correctlyAttempted) {
            this.correctlyAttempted = correctlyAttempted;
        }

        /**
         * Collects the selected IDs on the calling thread into a new list, so toggling options
         * afterwards does not change what is sent. The params order must match the casts in
         * UpdateOptionsAsync.doInBackground.
         */
        public void updateSelectedOptionsOnServer( Context context, ItemQuiz quiz , QuizAttempt quizAttempt)
        {
              List<Integer> optionIDs=getSelectedOptionIDs();
            int lessonID = quiz.getLessonID();
            int quizID = quiz.getId();
            int attemptID = quizAttempt.getId();
            int questionID = getId();
            Object[] params = {context, quiz, quizAttempt, optionIDs};
            UpdateOptionsAsync updateOptionsAsync=new UpdateOptionsAsync();
            updateOptionsAsync.execute(params);
        }

        /**
         * Sends a single option rather than the whole selection; params must stay in the order
         * SelectOptionAsync casts them.
         */
        public void selectOptionsOnServer( Context context, ItemQuiz quiz , QuizAttempt quizAttempt, Option option)
        {
            int lessonID = quiz.getLessonID();
            int quizID = quiz.getId();
            int attemptID = quizAttempt.getId();
            int questionID = getId();
            Object[] params = {context, quiz, quizAttempt, option};
            SelectOptionAsync updateOptionsAsync=new SelectOptionAsync();
            updateOptionsAsync.execute(params);
        }

        /**
         * The IDs come out in the same order as the options list.
         */
        private List<Integer> getSelectedOptionIDs()
        {
            List<Integer> ids=new ArrayList<>();
            for (Option option: options)
                if (option.isSelected())
                    ids.add(option.getId());
            return ids;
        }

        public List<Option>getSelectedOptions()
        {
            List<Option> selectedOptions=new ArrayList<>();
            for (Option option: options)
                if (option.isSelected())
                    selectedOptions.add(option);
            return selectedOptions;
        }

/**
 * Counts lazily and caches the result. For example, correct flags T, F, T give 2, and later calls
 * return 2 even if the options change, until refreshCorrectOptionCount or the setter runs. When a
 * question has no correct options, every call counts again.
 */
public int getCorrectOptionsCount()
        {
            if (correctOptionsCount==0)
            {
                for (Option option : options)
                {
                    if (option.isCorrect())
                        correctOptionsCount = correctOptionsCount + 1;
                }
            }
            return correctOptionsCount;
        }

        public void setCorrectOptionsCount(int correctOptionsCount) {
            this.correctOptionsCount = correctOptionsCount;
        }

        public int getFixedPositionInList()
        {
            return fixedPositionInList;
        }

        public void setFixedPositionInList(int fixedPositionInList) {
            this.fixedPositionInList = fixedPositionInList;
        }

        /**
         * True only when exactly as many options are selected as correctOptionsCount holds. With 2
         * correct, selecting 1 gives false and selecting 3 also gives false.
         */
        public boolean isAttempted() {
            return areRequiredOptionsSelected();
        }

        public void setAttempted(boolean attempted) {
            this.attempted = attempted;
        }

        public boolean isAssessed() {
            return assessed;
        }

        public void setAssessed(boolean assessed)
        {
            this.assessed = assessed;
        }

        /**
         * Reads the cached field, so this is false until the count has been computed or set.
         */
        public boolean isMultiOptional()
        {
            return correctOptionsCount>1;
        }

        public int getIncorrectAttemptCount ()
        {int incorrectAttempt=0;
            for (Option option : options)
                if (option.isSelected() && !option.isCorrect())
                    incorrectAttempt=incorrectAttempt+1;
            return incorrectAttempt;
        }

        /**
         * Extra incorrect selections are ignored here. With correct {A} and selected {A, B} this
         * still returns true; gotRight applies the stricter test.
         */
        public boolean areAllCorrectOptionSelected()
        {
            for (Option option: options)
                if (option.isCorrect())
                    if (option.isSelected())
                        continue;
                    else
                        return false;
            return true;
        }

        /**
         * Calls equals on the quiz type, so getQuizType must not return null. Every type other
         * than TYPE_PRACTICE is treated as an assessment.
         */
        public boolean gotRight(ItemQuiz quiz)
        {
            if (quiz.getQuizType().equals(ItemQuiz.TYPE_PRACTICE)) return gotRightPracticeQuiz(quiz);
            else return gotRightAssessmentQuiz(quiz);
        }

        /**
         * Passing null works because gotRightPracticeQuiz never reads its quiz argument.
         */
        public boolean gotStandaloneRight()
        {
            return gotRightPracticeQuiz(null);
        }

        /**
         * Requires an exact match after assessment. With correct {A, C}, selecting {A, C} gives
         * true, {A} gives false and {A, B, C} gives false; an unassessed question is never right.
         */
        private boolean gotRightAssessmentQuiz(ItemQuiz quiz)
        {
            if (!isAssessed()) return false;
            for (Option option : options)
            {
                if (option.isCorrect())
                    { if (!option.isSelected()) return false;}
                else if (option.isSelected()) return false;
            }
            return true;
        }

        /**
         * Uses the same exact-match test as the assessment variant, and the quiz argument is not
         * read.
         */
        private boolean gotRightPracticeQuiz(ItemQuiz quiz)
        {
            if (!isAssessed()) return false;
            for (Option option : options)
            {
                if (option.isCorrect())
                { if (!option.isSelected()) return false;}
                else if (option.isSelected()) return false;
            }
            return true;
        }

        public boolean gotWrong(ItemQuiz quiz)
        {
            if (quiz.getQuizType().equals(ItemQuiz.TYPE_PRACTICE)) return gotWrongPracticeQuiz(quiz);
            else return gotWrongAssessmentQuiz(quiz);
        }


        /**
         * Requires at least one selection, so an assessed question with nothing selected is
         * neither right nor wrong. For example, with correct {A} and nothing selected, both
         * gotRight and gotWrong return false.
         */
        private boolean gotWrongAssessmentQuiz(ItemQuiz quiz)
        {
            // wrong when any option's selection differs from its correctness
            if (isAssessed() && getSelectedOptionCount()>=1)
                for (Option option : options)
                {
                    if (option.isCorrect())
                    { if (!option.isSelected()) return true;}
                    else if (option.isSelected()) return true;
                }
            return false;
        }

    private int getSelectedOptionCount() {
        int n=0;
        for (Option op:
                options) {
            if (op.isSelected()) n=n+1;
        }
        return n;
    }

    /**
     * Looser than the assessment test: it is wrong only when some correct option is unselected.
     * With correct {A} and selected {A, B} this returns false, while gotRight also returns false.
     */
    private boolean gotWrongPracticeQuiz(ItemQuiz quiz)
        {
            if (isAssessed())
                    for (Option option : options)
                        if (option.isCorrect() && !option.isSelected()) return true;
            return false;
        }

        /**
         * Any selection on a question that has not yet been assessed counts as partially solved.
         */
        public boolean isPartiallySolved()
   {
        return  !isAssessed() && getSelectedOptionCount()>=1  ;

   }
        /**
         * Reads the field instead of the getter. With 3 correct and 1 selected it gives true, and
         * while the field is 0 it is always false.
         */
        public boolean isPartiallyAttempted()
        {
        return getSelectedOptionCount()>=1 && getSelectedOptionCount()<correctOptionsCount;
        }

    /**
     * Goes through the getter, so it triggers the lazy count. With 2 correct, exactly 2 selections
     * of any kind make this true.
     */
    public boolean isCompletelyAttempted() {
        return getSelectedOptionCount()==getCorrectOptionsCount();
    }

    /**
     * The params order must match the casts in MarkAssessedAsync.
     */
    public void setAssessedOnServer(ItemQuiz quiz, QuizAttempt quizAttempt, Context context)
        {   MarkAssessedAsync assessedAsync=new MarkAssessedAsync();
            Object[] params = {context, quiz, quizAttempt};
            assessedAsync.execute(params);
        }

        /**
         * Sets the local flag before the request starts. The lesson ID is boxed into the Object
         * array and unboxed by the (int) cast in SubmitStandAloneAsync.
         */
        public void setAssessedAndSubmitStandaloneQuestion(Context context,Lesson lesson)
            { setAssessed(true);
                SubmitStandAloneAsync submitStandAloneAsync=new SubmitStandAloneAsync();
                Object[] params = {context, lesson.getId()};
                submitStandAloneAsync.execute(params);}


        /**
         * Counts selected options that are not correct; two or more returns true.
         */
        public boolean areTwoWrongSelected()

        {
           int numberOfSelectedIncorrect = getSelectedOptions().stream().filter((op) -> !op.isCorrect()).toArray().length;
           return numberOfSelectedIncorrect>=2;
        }




        public int getFilteredIndex()
        {
            return filteredIndex;
        }

        public void setFilteredIndex(int filteredIndex)
        {
            this.filteredIndex = filteredIndex;
        }

        /**
         * Only the first call reports to the server. Once assessed is true, later calls do
         * nothing, even if that first request failed.
         */
        public void setAndReportQuestionAssessed(QuizPlayerFragment quizPlayerFragment)
        {
            if (!isAssessed()) {
                setAssessed(true);
                setAssessedOnServer(quizPlayerFragment.getQuiz(), quizPlayerFragment.getCurrentAttempt(), quizPlayerFragment.getmContext());
            }
        }

        public String getInstruction()
        {
            return instruction;
        }

        public void setInstruction(String instruction)
        {
            this.instruction = instruction;
        }


        public boolean isMarked()
        {
            return marked;
        }

        public void setMarked(boolean marked)
        {
            this.marked = marked;
        }


        /**
         * The same test as isAttempted, and it also depends on correctOptionsCount already being
         * filled in.
         */
        public boolean areRequiredOptionsSelected()
        {
            return correctOptionsCount==getSelectedOptionCount();
        }

    public boolean isPreviouslyCompleted() {
        return previouslyCompleted;
    }

    public void setPreviouslyCompleted(boolean previouslyCompleted) {
        this.previouslyCompleted = previouslyCompleted;
    }

    /**
     * Separate from assessed: this flag belongs to the standalone flow and is set by
     * setStandaloneQuestionAttemptAssessed.
     */
    public boolean isQuestionAssessed() {
        return questionAssessed;
    }

    public void setQuestionAssessed(boolean questionAssessed) {
        this.questionAssessed = questionAssessed;
    }

    boolean questionAssessed;

    public QuestionAttempt getQuestionAttempt() {
        return questionAttempt;
    }

    public void setQuestionAttempt(QuestionAttempt questionAttempt) {
        this.questionAttempt = questionAttempt;
    }

    /**
     * Stays null until prepareNewQuestionAttempt succeeds; sendPendingOptionsToServer dereferences
     * it without a null check.
     */
    QuestionAttempt questionAttempt;
    public enum Status {
        CORRECT, INCORRECT, UNSOLVED, ATTEMPTED, NOT_ATTEMPTED
    }

    /**
     * Marks the question as done earlier when the item is complete but no option is selected
     * locally. In every other case the flag keeps its current value.
     */
    public void calculateAndSetPreviouslyCompleted(Item item) {
        if (item.isCompleted() && getSelectedOptions().size()==0)
        {
previouslyCompleted=true;
        }
    }

    /**
     * doInBackground runs off the main thread, so the Retrofit call there blocks. The result is
     * true only when no RetrofitError is thrown; any other exception is not caught here.
     */
    public class UpdateOptionsAsync extends AsyncTask<Object,Integer,Boolean>
    {
        @Override
        protected Boolean doInBackground(Object... params)
        {   Context context= (Context) params[0];
            ItemQuiz quiz= (ItemQuiz) params[1];
            QuizAttempt quizAttempt= (QuizAttempt) params[2];
            List<Integer> optionsIDs=(List<Integer>) params[3];
            boolean wasSuccessful=false;
        try {
            // getId() reads the outer question when the task runs, so the question ID is not
            // captured at execute time.
            RetrofitHelper.getRetrofitService(context).updateSelectedOptionsAsync(quiz.getLessonID(),quiz.getId(),quizAttempt.getId(),getId(),optionsIDs,null);
            Log.d("Option update","successful, question:"+getFixedPositionInList());
            wasSuccessful=true;
        } catch (RetrofitError e)
        {
            wasSuccessful=false;
        }
            return wasSuccessful;
        }
    }

    /**
     * Same pattern as UpdateOptionsAsync, but it reports a single option ID.
     */
    public class SelectOptionAsync extends AsyncTask<Object,Integer,Boolean>
    {
        @Override
        protected Boolean doInBackground(Object... params)
        {   Context context= (Context) params[0];
            ItemQuiz quiz= (ItemQuiz) params[1];
            QuizAttempt quizAttempt= (QuizAttempt) params[2];
            Option option=(Option) params[3];
            boolean wasSuccessful=false;
            try {
                RetrofitHelper.getRetrofitService(context).notifyOptionSelectedAsync(quiz.getLessonID(),quiz.getId(),quizAttempt.getId(),getId(),option.getId(),null);
                Log.d("Option selected","successful, question:"+getFixedPositionInList());
                wasSuccessful=true;
            } catch (RetrofitError e)
            {
                wasSuccessful=false;
            }
            return wasSuccessful;
        }
    }

    public class SubmitStandAloneAsync extends AsyncTask<Object,Integer,Boolean>
    {
        @Override
        protected Boolean doInBackground(Object... params)
        {   Context context= (Context) params[0];
            int lessonID= (int) params[1];
            int questionID= getId();
            boolean wasSuccessful;
            try {
                Log.d( "Standalone ",lessonID+"lesson        "+questionID+"questionID"+getSelectedOptionIDs()+"options");
                RetrofitHelper.getRetrofitService(context).submitStandaloneQuestionAsync(lessonID,questionID,getSelectedOptionIDs());
                wasSuccessful=true;
                Log.d( "Standalone"," Submitted");
            } catch (RetrofitError retrofitError)
            {
                wasSuccessful=false;
                retrofitError.printStackTrace();
                Log.d("Standalone", " submission failed");
            }
            return wasSuccessful;
        }
    }

    /**
     * Sends the current selected IDs together with the assessed mark, read at run time like the
     * other tasks.
     */
    public class MarkAssessedAsync extends AsyncTask<Object,Integer,Boolean>
    {
        @Override
        protected Boolean doInBackground(Object... params)
        {   Context context= (Context) params[0];
            ItemQuiz quiz= (ItemQuiz) params[1];
            QuizAttempt quizAttempt= (QuizAttempt) params[2];
            boolean wasSuccessful=false;
            try {
                RetrofitHelper.getRetrofitService(context).markQuestionAssessedAsync(quiz.getLessonID(),quiz.getId(),quizAttempt.getId(),getId(),getSelectedOptionIDs());
                wasSuccessful=true;
            } catch (RetrofitError e)
            {
                wasSuccessful=false;
            }
            return wasSuccessful;
        }
    }

    public interface OnOptionClickedListener {
        public void onOptionClicked(Option chosenOption);
    }

    /**
     * Creates the queue on first use. Adding the same option twice queues it twice, and it is then
     * sent twice.
     */
    public void addOptionForServerQueue(Option option) {
               if (pendingQuestionOptions == null) {
                    pendingQuestionOptions = new ArrayList<>();

               }
               pendingQuestionOptions.add(option);
    }

    /**
     * Does nothing while a creation request is in flight. The flag is cleared on both outcomes so
     * a later call can retry after a failure, and the pending queue is kept either way.
     */
    public void prepareNewQuestionAttempt(Context context, int lessonID) {
        if (!isAttemptCreationInProgress) {
            isAttemptCreationInProgress = true;
            LearnaptRetrofitService learnaptRetrofitService = RetrofitHelper.getRetrofitService(context);
            //API CALL
            learnaptRetrofitService.generateNewQuestionAttempt(lessonID, getId(), new Callback<QuestionAttempt>() {
                @Override
                public void success(QuestionAttempt questionAttempt, Response response) {
                    setQuestionAttempt(questionAttempt);
                    Log.d(TAG, "Question attempt created");
                    isAttemptCreationInProgress = false;
                   // Runs after setQuestionAttempt because sendPendingOptionsToServer needs the
                   // attempt ID.
                   sendPendingOptionsToServer(context, lessonID);
                   // Replays an assessed mark only if one was requested and could not be sent
                   // before the attempt existed.
                   if (questionAssessed&&isAssessedCallPending)
                   {
                       setStandaloneQuestionAttemptAssessed(context,lessonID);
                   }


                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "Question attempt could not created");
                    error.printStackTrace();
                    isAttemptCreationInProgress = false;
                }
            });
        }

    }
    /**
     * Sends the head of the queue and recurses from the success callback, so options go out one at
     * a time in the order they were queued. A failure stops the chain and leaves the rest queued
     * until the next call; a non-null questionAttempt is required.
     */
    public void sendPendingOptionsToServer(Context context, int lessonID)
    {
        if (pendingQuestionOptions == null||pendingQuestionOptions.size()==0)
        {   Log.d(TAG, "No pending option available ");
            return;}
        LearnaptRetrofitService learnaptRetrofitService = RetrofitHelper.getRetrofitService(context);
        Option option=pendingQuestionOptions.get(0);
        Log.d(TAG, "Sending Attempt "+ option.getText());
        //API call for submission of options
        learnaptRetrofitService.questionOptionSelected(lessonID, getQuestionAttempt().getId(), option.getId(), new Callback<QuizAttempt>() {
            @Override
            public void success(QuizAttempt quizAttempt, Response response) {
            // remove uses equals and removes only the first matching element, so a duplicate stays
            // queued for the next round.
            pendingQuestionOptions.remove(option);
            sendPendingOptionsToServer(context,lessonID);
                Log.d(TAG, "updated selection option "+ option.getText());

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Failed to update selected option");
            }
        });

    }

    // options queued to be sent one by one once a question attempt exists
    List<Option> pendingQuestionOptions ;

    /**
     * Sets questionAssessed before the null check so that a later successful
     * prepareNewQuestionAttempt can see the request. With no attempt yet, the call is deferred by
     * setting isAssessedCallPending.
     */
    public void setStandaloneQuestionAttemptAssessed(Context context, int lessonID) {
        LearnaptRetrofitService learnaptRetrofitService = RetrofitHelper.getRetrofitService(context);
        questionAssessed=true;
        if (questionAttempt!=null)
        learnaptRetrofitService.markQuestionAttemptAssessed(lessonID,questionAttempt.getId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                Log.d(TAG, "Question marked as assessed");
                isAssessedCallPending=false;
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(TAG, "Question could not marked as assessed");
                isAssessedCallPending=true;
            }
        });
        else isAssessedCallPending=true;

    }

    /**
     * Only clears the local flags; nothing is sent to the server.
     */
    public void markAllOptionsAsUnselected() {
        if (options!=null) {
        for (Option option:
             options) {
            option.setSelected(false);
        }
        }
    }

    /**
     * Recounts from the options, replacing the lazily cached value, including a stale non-zero
     * one.
     */
    public void refreshCorrectOptionCount() {
        int count=0;
        for (Option option:
             options) {
            if (option.isCorrect())
                count=count+1;
        }
        setCorrectOptionsCount(count);
    }

    /**
     * Spells out counts 1 to 10. Anything else uses digits, so 12 gives "12 options", and a
     * question with no correct options gives "0 options" after the getter recounts.
     */
    public String getCorrectOptionsCountText() {
        String optionCounts;

        switch (getCorrectOptionsCount()) {
            case 1:
                optionCounts="one option";
                break;
            case 2:
                optionCounts="two options";
                break;
                case 3:
                    optionCounts="three options";
                    break;
                    case 4:
                        optionCounts="four options";
                        break;
                        case 5:
                            optionCounts="five options";
                            break;
                            case 6:
                                optionCounts="six options";
                                break;
                                case 7:
                                    optionCounts="seven options";
                                    break;
                                    case 8:
                                        optionCounts="eight options";
                                        break;
                                        case 9:
                                            optionCounts="nine options";
                                            break;
                                            case 10:
                                                optionCounts="ten options";
                                                break;
            default:
                optionCounts=getCorrectOptionsCount()+" options";
        }
        return optionCounts;
    }
}
