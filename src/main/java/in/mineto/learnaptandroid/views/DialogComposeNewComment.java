/*
 * Lets the current user write a comment and upload it for the item fragment or the standalone
 * comment fragment that the caller set, checking the item fragment first. After the layout is
 * bound, onViewCreated wires the submit and close taps and enables submit only for non-blank text.
 * It also loads the user's thumbnail and raises the keyboard. Submitting freezes the dialog and
 * sends the upload through RetrofitHelper with the shared commentResponse callback. That callback
 * either hands the new comment back to the same fragment and dismisses, or unfreezes the dialog
 * and reports the error.
 */
package in.mineto.learnaptandroid.views;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneCommentFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogComposeNewComment extends DialogFragment {

    @Bind(R.id.gthumb)
    GThumb gthumb;
    @Bind(R.id.editText_comment)
    EditText editTextComment;
    @Bind(R.id.button_submit)
    Button buttonSubmit;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;
    ItemFragment itemFragment;
    @Bind(R.id.imageClose)
    ImageView imageClose;
    private boolean isFreezed = false;
    private StandaloneCommentFragment standAloneFragment;

    public static DialogComposeNewComment newInstance(int param1, int param2, int mode) {
        DialogComposeNewComment fragment = new DialogComposeNewComment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //to set dialog wide in screen
        getDialog().getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_compose_comment_dialog, container, false);
        ButterKnife.bind(this, rootView);

        // The title feature is requested while the view is still being built, because
        // requestFeature is refused once the dialog's content is set. A null background leaves
        // only the layout's own drawing visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(null);
        // The dialog starts out not cancelable, so back presses and outside taps do nothing; it
        // closes only through the close icon or a successful upload.
        setCancelable(false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners();
        setTextWatcher();
        loadStaticData();
        openKeyboard();
    }

    public ItemFragment getItemFragment() {
        return itemFragment;
    }

    /**
     * Set by the caller before the dialog is shown. onSubmitClicked and commentResponse read it to
     * choose the upload call and the fragment to notify.
     */
    public void setItemFragment(ItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }

    private void setTextWatcher() {
        editTextComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so "   " gives length 0 and disables submit, while " ok "
                // gives 2 and enables it. The same trim is applied again to the text that is sent.
                if (s.toString().trim().length() > 0)
                    buttonSubmit.setEnabled(true);
                else
                    buttonSubmit.setEnabled(false);

            }
        });
    }

    private void openKeyboard() {
        // toggleSoftInput flips the keyboard's current state; with SHOW_FORCED a hidden keyboard
        // is shown and stays up until it is closed explicitly.
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void loadStaticData() {
        // The thumbnail is loaded from the live user's profile image URL together with the first
        // and last name.
        User currentUser = User.getLiveUser(getContext());
        gthumb.loadThumbForName(currentUser.getProfileImageThumbUrl(), currentUser.getFirstName(), currentUser.getLastName());
    }

    private void setClickListeners() {
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextComment.setEnabled(false);
                getDialog().dismiss();
            }
        });
    }

    private void onSubmitClicked() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the connectivity check, so it closes even when no request
        // is sent.
        imm.hideSoftInputFromWindow(editTextComment.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        String comment = editTextComment.getText().toString().trim();

        if (LearnaptUtil.isDataAdapterOn(getContext(), null)) {
            // Freezing first disables submit, so a second tap can't send a duplicate upload while
            // this one is pending.
            freezeScreen();
            // The item fragment takes priority; the standalone fragment is used only when no item
            // fragment was set.
            if (getItemFragment() != null) {
                RetrofitHelper
                        .getRetrofitService(getContext())
                        .uploadComment(getItemFragment().getItem().getId(), comment, commentResponse);
            } else if (getStandAloneFragment() != null) {
                // The gallery comment targets the child image the standalone fragment shows.
                RetrofitHelper.getRetrofitService(getContext()).uploadImageGalleryComment(getStandAloneFragment().getItem().getId(), getStandAloneFragment().getItem().getItemImageGallery().getId(), getStandAloneFragment().getItem().getItemImageGallery().getChildImages().get(getStandAloneFragment().getSubItemPosition()).getId(), comment, commentResponse);
            }
        } else {
            // Without a connection nothing is frozen, so the text stays editable for another try.
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Shared by both upload calls. On success it notifies the same fragment that the submit chose,
     * again checking the item fragment first.
     */
    Callback<Comment> commentResponse = new Callback<Comment>() {
        @Override
        public void success(Comment submittedComment, Response response) {
            // Any exception thrown while notifying the fragment or dismissing is printed and
            // dropped, not thrown on to the caller.
            try {
                if (getItemFragment() != null) {
                    getItemFragment().onNewCommentPosted(submittedComment);
                } else if (getStandAloneFragment() != null)
                    getStandAloneFragment().onNewCommentPosted(submittedComment);
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void failure(RetrofitError error) {
            try {
                // The screen is reactivated before the default error handling runs, so the user
                // can edit the text and send it again.
                activateScreen();
                LearnaptUtil.handleDefaultRetrofitError(getContext(), null, error);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Puts the dialog in its waiting state: input and submit off, spinner shown, close icon gone.
     * activateScreen undoes each of these steps.
     */
    private void freezeScreen() {
        isFreezed = true;
        getDialog().setCancelable(false);
        editTextComment.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        buttonSubmit.setEnabled(false);
        imageClose.setVisibility(View.GONE);
    }

    private void activateScreen() {
        imageClose.setVisibility(View.VISIBLE);
        editTextComment.setEnabled(true);
        // The dialog itself is made cancelable here, so after a failed upload back presses and
        // outside taps can close it.
        getDialog().setCancelable(true);
        progressBar.setVisibility(View.INVISIBLE);
        buttonSubmit.setEnabled(true);
        isFreezed = false;
    }


    /**
     * Used only when no item fragment is set. Its current sub-item position picks the child image
     * whose id is sent with the gallery comment upload.
     */
    public void setStandAloneFragment(StandaloneCommentFragment standAloneFragment) {
        this.standAloneFragment = standAloneFragment;
    }

    public StandaloneCommentFragment getStandAloneFragment() {
        return standAloneFragment;
    }
}
