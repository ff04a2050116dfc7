/*
 * Fragment where the live user edits their name, username, email, phone and short description, and
 * replaces their profile picture. onViewCreated fills the fields from User.getLiveUser and wires
 * three click listeners. Update validates the input, copies it onto the live user, sends it with
 * updateUser, and on success stores that user as live again; a 422 reply is mapped onto the field
 * error labels. The picture path is launchPicChooser → onActivityResult, which crops to a centred
 * square PNG in the cache → UploadImage, which puts the file to S3 and then tells the server the
 * new image name. The fragment registers as a user change listener in onCreate, deregisters in
 * onDestroy and is retained across configuration changes.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.AWS;
import in.mineto.learnaptandroid.utilities.CircleTransform;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.DialogChangePassword;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements UserDetailChangeListener so that OnUserDetailsChanged reloads the form whenever the
 * live user changes.
 */
public class EditBasicInfo extends Fragment implements User.UserDetailChangeListener{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.ccp)
    CountryCodePicker ccp;
    /**
     * EDITING and FREEZE control the update button and whether the text layouts are enabled;
     * IMAGE_UPLOADING and IMAGE_NORMAL control the two picture views.
     */
    enum ScreenMode{
        EDITING,
        FREEZE,
        IMAGE_NORMAL,
        IMAGE_UPLOADING
    }
    @Bind(R.id.tl_firstName)
    TextInputLayout tl_firstName;
    @Bind(R.id.tl_lastName)
    TextInputLayout tl_lastName;
    @Bind(R.id.tl_userName)
    TextInputLayout tl_userName;
    @Bind(R.id.tl_email)
    TextInputLayout tl_email;
    @Bind(R.id.tl_phone)
    TextInputLayout tl_phone;
    @Bind(R.id.tl_short_desc)
    TextInputLayout tl_shortDescription;

    @Bind(R.id.editText_firstName)
    AppCompatEditText editText_firstName;
    @Bind(R.id.editText_lastName)
    AppCompatEditText editText_lastName;
    @Bind(R.id.editText_userName)
    AppCompatEditText editText_userName;
    @Bind(R.id.editText_email)
    AppCompatEditText editText_email;
    @Bind(R.id.editText_phone)
    AppCompatEditText editText_phone;
    @Bind(R.id.editText_short_desc)
    AppCompatEditText editText_shortDescription;

    @Bind(R.id.textView_update)
    TextView textView_update;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;

    @Bind(R.id.imageView_profilePic)
    ImageView imageView_profilePic;
    @Bind(R.id.imageView_profilePic_temp)
    ImageView imageView_profilePic_temp;
    @Bind(R.id.progressbar_image)
    ProgressBar progressBar_image;
    @Bind(R.id.textView_changePassword)
    TextView textView_changePassword;

    private String mParam1;
    private String mParam2;

    /**
     * onButtonPressed forwards to this listener only when it is non-null; onDetach clears it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Set in onAttach and used as the Context for Picasso, Retrofit, dialogs and toasts, so those
     * calls assume the fragment is attached.
     */
    Activity mActivity;

    /**
     * Holds the bitmap returned by the picker; onActivityResult replaces it with the cropped
     * square, and UploadImage.onPreExecute reads it for the preview.
     */
    Bitmap tempBitmap;

    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the strong reference
     * that lets the load callback arrive.
     */
    Target profilePicTarget;

    /**
     * Detached while an upload runs and reattached in IMAGE_NORMAL, so the chooser cannot be
     * opened twice at once.
     */
    View.OnClickListener picChooserClickedListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchPicChooser();
        }
    };
    EditProfileActivityFragment editFragment;

    public EditBasicInfo() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EditBasicInfo.
     */
    public static EditBasicInfo newInstance(String param1, String param2) {
        EditBasicInfo fragment = new EditBasicInfo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The retained instance keeps fields such as tempBitmap and uploadedUser across a
        // configuration change, and onCreate, with its listener registration, runs only once per
        // instance.
        setRetainInstance(true);
        // Paired with the deregistration in onDestroy, so the listener lives exactly as long as
        // this instance.
        User.registerUserChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_edit_basic_info, container, false);
        // Fills every @Bind field before onViewCreated touches them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Links the phone field to the country picker. setFullNumber can then split a stored
        // number into country code and digits, and getFullNumberWithPlus can join them back
        // together.
        ccp.registerCarrierNumberEditText(editText_phone);
        // The fields are filled before the click listeners are attached, so no click can act on an
        // unfilled form.
        refreshChangePasswordButton();
        loadUserSpecificDetails();
        textView_update.setOnClickListener(updateClickListener);
        imageView_profilePic.setOnClickListener(picChooserClickedListener);
        textView_changePassword.setOnClickListener(changePasswordClickListener);
    }

    /**
     * Accounts flagged as social logins do not see the change-password entry; all other accounts
     * do.
     */
    private void refreshChangePasswordButton() {
        if(User.getSocialLoginFlag(getContext()))
            textView_changePassword.setVisibility(View.GONE);
        else
            textView_changePassword.setVisibility(View.VISIBLE);
    }

    /**
     * Set by getTempUserFromFilledDetails just before the request and saved as the live user in
     * the success callback.
     */
    User uploadedUser;
    /**
     * Copies currentUser into each field. OnUserDetailsChanged also calls it, so any change to the
     * live user overwrites unsaved edits.
     */
    private void loadUserSpecificDetails() {
        //get the live user
         currentUser = User.getLiveUser(mActivity);
        //put in every field

        editText_firstName.setText(currentUser.getFirstName());
        editText_lastName.setText(currentUser.getLastName());
        editText_email.setText(currentUser.getEmail());
        editText_userName.setText(currentUser.getUsername());
        // An empty or null phone is skipped, which leaves the picker and the phone field as they
        // are.
        if(currentUser.getPhone() != null && currentUser.getPhone().length()>0)
        ccp.setFullNumber(currentUser.getPhone());
        // Focuses the phone field and puts the cursor after its last character.
        editText_phone.requestFocus();
        editText_phone.setSelection(editText_phone.getText().length());

        editText_shortDescription.setText(currentUser.getShortDescription());
        loadPicture();
    }

    /**
     * Loads the profile URL cropped to a circle. An exception thrown while starting the load is
     * printed, and the view keeps its current image.
     */
    private void loadPicture() {
        try {
            Picasso.with(mActivity)
                    .load(currentUser.getProfileImageUrl())
                    .transform(new CircleTransform())
                    .into(imageView_profilePic);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;

       }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public EditProfileActivityFragment getEditFragment() {
        return editFragment;
    }

    public void setEditFragment(EditProfileActivityFragment editFragment) {
        this.editFragment = editFragment;
    }

    View.OnClickListener updateClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateClicked();
        }
    };
    User currentUser;
    /**
     * The steps run in order: validate, check connectivity, freeze the form, build the user, send.
     * If validation fails, the field errors are shown and nothing is sent.
     */
    private void updateClicked() {
        if(areAllRequiredDetailsAvailable()){
            if(LearnaptUtil.isDataAdapterOn(mActivity,null)){
                setScreenMode(ScreenMode.FREEZE);
                // This call also assigns uploadedUser, which the success callback depends on.
                User tempUser = getTempUserFromFilledDetails();

                final ProgressDialog dialog= ProgressDialog.show(mActivity,"Profile",
                        "Updating...", true);
                LearnaptRetrofitService retrofitService= RetrofitHelper.getRetrofitService(mActivity);
                // Sends the six edited values as separate parameters in this order: username,
                // first name, last name, email, phone, description.
                retrofitService.updateUser(tempUser.getUsername(), tempUser.getFirstName(), tempUser.getLastName(),
                        tempUser.getEmail(), tempUser.getPhone(), tempUser.getShortDescription(), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // Stores the edited user as the live user only after the server has
                        // accepted it.
                        uploadedUser.setUserAsLiveUser(mActivity);
                        dialog.dismiss();
                        // Clears the errors left from an earlier failed attempt on the four
                        // layouts that the server errors can mark.
                        tl_email.setError("");
                        tl_phone.setError("");
                        tl_userName.setError("");
                        tl_firstName.setError("");
                        setScreenMode(ScreenMode.EDITING);
                        Toast.makeText(mActivity,"Updated profile successfully.",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Unfreezes the form before any field errors are shown, so the user can
                        // correct them at once.
                        setScreenMode(ScreenMode.EDITING);
                        dialog.dismiss();
                        // On a 422 reply the body holds an "errors" object of message arrays keyed
                        // by field, and the first message of each is shown. Example:
                        // {"errors":{"email":["has already been taken"]}} gives "Email has already
                        // been taken" under the email field.
                        if(error.getResponse()!=null&&error.getResponse().getStatus()==422){
                            JsonObject jMessageObject=((JsonObject) error.getBodyAs(JsonObject.class)).getAsJsonObject("errors");
                            Log.d("message object", jMessageObject.toString());
                            if (jMessageObject.has("email")) {
                                tl_email.setError("Email " + jMessageObject.getAsJsonArray("email").get(0).getAsString());
                            }
                            if (jMessageObject.has("username")) {
                                tl_userName.setError("Username " + jMessageObject.getAsJsonArray("username").get(0).getAsString());
                            }
                            if (jMessageObject.has("mobile")) {
                                tl_phone.setError("Phone " + jMessageObject.getAsJsonArray("mobile").get(0).getAsString());
                            }
                            // Both "mobile" and "phone" are shown on the phone field; when both
                            // are present, the "phone" message wins because it is set later.
                            if (jMessageObject.has("phone")) {
                                tl_phone.setError("Phone " + jMessageObject.getAsJsonArray("phone").get(0).getAsString());
                            }
                            if (jMessageObject.has("please")) {
                                tl_email.setError("Please " + jMessageObject.getAsJsonArray("please").get(0).getAsString());
                            }
                        }else
                            LearnaptUtil.handleDefaultRetrofitError(mActivity, getView(), error);
                    }
                });
            }else {
                // When the data connection is off, only a snackbar is shown; the form was never
                // frozen and stays editable.
                Snackbar.make(getView(),getString(R.string.error_learnapt_connection_undefined),Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Takes the live user and overwrites its six editable fields, keeping its id and every other
     * property. Only the description is trimmed. An empty phone field stores an empty phone.
     * Otherwise the phone is the picker's number with a leading plus, made of the selected country
     * code and the typed digits.
     */
    private User getTempUserFromFilledDetails() {
        String firstName=editText_firstName.getText().toString(),
                lastName=editText_lastName.getText().toString(),
                userName=editText_userName.getText().toString(),
                email=editText_email.getText().toString(),
                phone=editText_phone.getText().toString(),
                shortDesc=editText_shortDescription.getText().toString().trim();
        String fullPhone="";
        if(phone.length()>0)
            fullPhone=ccp.getFullNumberWithPlus();

        uploadedUser=User.getLiveUser(mActivity);
        uploadedUser.setFirstName(firstName);
        uploadedUser.setLastName(lastName);
        uploadedUser.setUsername(userName);
        uploadedUser.setEmail(email);
        uploadedUser.setPhone(fullPhone);
        uploadedUser.setShortDescription(shortDesc);
        return uploadedUser;
    }

    /**
     * Checks each field without stopping early, so every invalid field shows its error at once.
     * Last name, phone and description are not checked.
     */
    private boolean areAllRequiredDetailsAvailable() {
        String firstName=editText_firstName.getText().toString(),
                lastName=editText_lastName.getText().toString(),
                userName=editText_userName.getText().toString(),
                email=editText_email.getText().toString();
        boolean isAllOK=true;

        if(firstName.length()==0){
            isAllOK=false;
            tl_firstName.setError("First Name, Please.");
        }else {
            tl_firstName.setError("");
        }
        // Accepts letters, digits, underscore and caret, with at least two characters. When it
        // fails, the message is chosen in order: space, blank, too short, bad format. Example: "a
        // b" gives the no-space error, "a" the too-short error, and "ab-c" the format error.
        String userNameRegEx="[a-zA-Z0-9_^]{1,}";
        if(userName.matches(userNameRegEx) && userName.length() >= 2){
            tl_userName.setError("");
        }else{
            if(userName.contains(" ")){
                tl_userName.setError(getString(R.string.error_signUp_userName_no_space));
                isAllOK=false;
            }else if(userName.length()==0){
                tl_userName.setError(getString(R.string.error_signUp_userName_blank));
                isAllOK=false;
            }else if(userName.length()<2){
                tl_userName.setError(getString(R.string.error_signUp_userName_short));
                isAllOK=false;
            }else{
                tl_userName.setError(getString(R.string.error_signUp_userName_format));
                isAllOK=false;
            }
        }
        if(email.length()>0){
            String emailRegEx="^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$";
            if(email.matches(emailRegEx)){
                tl_email.setError("");
            }else{
                // Invalid email
                tl_email.setError(getString(R.string.error_signUp_email_format));
                isAllOK=false;
            }
        }else{
            isAllOK=false;
            tl_email.setError(getString(R.string.error_signUp_email_blank));
        }

        return isAllOK;
    }

    /**
     * Only EDITING sets doEnable to true. The five setEnabled calls at the end run whichever mode
     * is given. The short-description layout is never toggled here.
     */
    private void setScreenMode(ScreenMode mode) {
        boolean doEnable=false;
        switch (mode){
            case EDITING:
                doEnable=true;
                progressBar.setVisibility(View.GONE);
                textView_update.setText("Update");
                textView_update.setClickable(true);
                break;
            case FREEZE:
                doEnable=false;
                textView_update.setClickable(false);
                textView_update.setText("Updating...");
                progressBar.setVisibility(View.VISIBLE);
                break;
            case IMAGE_UPLOADING:
                // Shows the new picture faded on the temporary view, hides the real one and takes
                // away its click handling while the upload runs.
                imageView_profilePic_temp.setAlpha(0.5f);
                imageView_profilePic.setVisibility(View.GONE);
                imageView_profilePic.setOnClickListener(null);
                imageView_profilePic.setClickable(false);
                break;
            case IMAGE_NORMAL :
                // Shows the real picture view again and restores the listener that opens the
                // chooser.
                progressBar_image.setVisibility(View.GONE);
                imageView_profilePic.setVisibility(View.VISIBLE);
                imageView_profilePic.setOnClickListener(picChooserClickedListener);
                imageView_profilePic.setClickable(true);
                break;
        }
        tl_firstName.setEnabled(doEnable);
        tl_lastName.setEnabled(doEnable);
        tl_email.setEnabled(doEnable);
        tl_phone.setEnabled(doEnable);
        tl_userName.setEnabled(doEnable);
    }

    @Override
    public void OnUserDetailsChanged() {
        loadUserSpecificDetails();
    }
    View.OnClickListener changePasswordClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Casts mActivity to AppCompatActivity to reach its support fragment manager, so the
            // host activity must be of that type.
            DialogChangePassword dialogChangePassword=DialogChangePassword.newInstance();
            dialogChangePassword.show(((AppCompatActivity)mActivity).getSupportFragmentManager(),"Buddy as");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        User.deregisterUserChangeListener(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
    /**
     * Opens a chooser with the gallery picker as the main option and the camera as an extra
     * option. Request code 1 is the one onActivityResult checks for.
     */
    public void launchPicChooser(){
        Intent galleryIntent=new Intent(Intent.ACTION_GET_CONTENT,null);
        galleryIntent.setType("image/*");
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent cameraIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Intent chooser=new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Choose from");
        Intent[] intentArray =  {cameraIntent};
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooser, 1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera capture started without an output Uri returns no data Uri; its small bitmap
        // arrives in the "data" extra. A gallery pick returns a Uri, which is decoded from a
        // stream.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.getData() == null) {
                tempBitmap = (Bitmap) data.getExtras().get("data");
            }else {
                try {
                    InputStream stream = mActivity.getContentResolver().openInputStream(data.getData());

                    // decodeStream returns null for content it cannot decode, and the null check
                    // below then skips the upload.
                    tempBitmap = BitmapFactory.decodeStream(stream);
                    stream.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(tempBitmap!=null){
                FileOutputStream fos = null;
                // A fixed name in the cache directory means each pick overwrites the previous
                // temporary file.
                File tempImageFile =new File(mActivity.getCacheDir(), "tempImage");
                try {
                    tempImageFile.createNewFile();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int width = tempBitmap.getWidth();
                    int height = tempBitmap.getHeight();
                    int startX=0,startY=0,finalDim = 0;

                    // crop to a centered square
                    if(height<width ){

                        finalDim = height;
                        startX=(width-finalDim)/2;

                    }else{
                        finalDim=width;
                        startY=(height-finalDim)/2;
                    }
                    tempBitmap = Bitmap.createBitmap(tempBitmap, startX, startY, finalDim, finalDim);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    tempBitmap.compress(Bitmap.CompressFormat.PNG, 100 , bos);
                    byte[] bitmapdata = bos.toByteArray();

                    //write the bytes in file
                    fos = new FileOutputStream(tempImageFile);
                    fos.write(bitmapdata);
                    fos.flush();
                    fos.close();
                } catch (IOException e ) {
                    e.printStackTrace();
                }

                if(tempImageFile != null) {
                    // The limit is 2 × 1024 × 1024 = 2,097,152 bytes and is checked on the encoded
                    // file, not on the bitmap in memory.
                    if(tempImageFile.length()<2*1024*1024) {
                        UploadImage uploadImage = new UploadImage();
                        uploadImage.execute(tempImageFile);
                    }else{
                        Toast.makeText(mActivity, "Image size greater than 2 MB is not allowed", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(mActivity, "Something went wrong!Please try again!", Toast.LENGTH_LONG).show();
                }
            }

        }
    }
    /**
     * onPreExecute runs on the UI thread and shows the preview. doInBackground uploads the file
     * and returns "positive" or "negative". onPostExecute, back on the UI thread, acts on that
     * result.
     */
    private class UploadImage extends AsyncTask<File, Integer, String> {
        String imageName;
        @Override
        protected String doInBackground(File... params) {
            File tempImageFile = params[0];
            String res="negative";
            // The timestamp gives each upload a unique name. It is kept in a field so that
            // onPostExecute can send the same name to the server.
            imageName = "profile_" + System.currentTimeMillis() + ".png";
            try {
                TransferManager transferManager = new TransferManager(AWS.getAwsCredentialsProvider(mActivity));
                // The object key is the prefix, the user id, a slash and the image name. The
                // public-read ACL makes the stored image readable by URL.
                PutObjectRequest por = new PutObjectRequest(AWS.BUCKET, AWS.KEY_PREFIX+User.getLiveUser(mActivity).getId()+"/"+imageName, tempImageFile);
                por.setCannedAcl(CannedAccessControlList.PublicRead);
                Upload upload = transferManager.upload(por);
                double trackedProgress = 0;
                // Polls until the transfer reports done. waitForCompletion then throws if the
                // transfer failed, so any error ends in the catch and the result is "negative".
                while (!upload.isDone()) {
                    if(trackedProgress != upload.getProgress().getPercentTransferred()) {
                        trackedProgress = upload.getProgress().getPercentTransferred();
                        Double percentage= new Double(trackedProgress);
                        int loopPercent=percentage.intValue();
                    }
                }
                upload.waitForCompletion();
                if(upload.isDone()){
                    res="positive";
                }
            } catch (Exception e) {
                e.printStackTrace();
                res="negative";
            }
            return res;
        }

        @Override
        protected void onPreExecute() {
            // Crops the picked bitmap to a circle and sets it on both picture views before the
            // mode switch fades the temporary one.
            CircleTransform c=new CircleTransform();
            Bitmap b=c.transform(tempBitmap);

            imageView_profilePic_temp.setImageBitmap(b);
            imageView_profilePic.setImageBitmap(b);
            setScreenMode(ScreenMode.IMAGE_UPLOADING);
        }

        @Override
        protected void onPostExecute(String result) {
            // Restores the normal picture state and full opacity whatever the result, so a failed
            // upload does not leave the preview faded.
            setScreenMode(ScreenMode.IMAGE_NORMAL);
            imageView_profilePic_temp.setAlpha(1f);
            if (result.equals("positive")) {
                LearnaptRetrofitService learnaptRetrofitService=
                        RetrofitHelper.getRetrofitService(mActivity);
                learnaptRetrofitService.notifyServerAboutImage(imageName,
                        new Callback<User>() {
                            @Override
                            public void success(User updatedUser, Response response) {
                                // Copies the server's thumbnail URL to the live user. The full
                                // image URL falls back to the thumbnail URL when the server
                                // returns it empty.
                                User currentLiveUser=User.getLiveUser(mActivity);
                                currentLiveUser.setProfileImageThumbUrl(updatedUser.getProfileImageThumbUrl());
                                if(updatedUser.getProfileImageUrl().isEmpty())
                                currentLiveUser.setProfileImageUrl(updatedUser.getProfileImageThumbUrl());
                                else
                                    currentLiveUser.setProfileImageUrl(updatedUser.getProfileImageUrl());
                                currentLiveUser.setUserAsLiveUser(mActivity);

                                // When the new image has loaded, it goes into the real view, and
                                // the temporary preview is hidden.
                                Picasso.with(mActivity).load(currentLiveUser.getProfileImageUrl()).transform(new CircleTransform())
                                        .into(profilePicTarget = new Target() {
                                            @Override
                                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                                imageView_profilePic.setImageBitmap(bitmap);
                                                imageView_profilePic.setVisibility(View.VISIBLE);
                                                imageView_profilePic_temp.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onBitmapFailed(Drawable errorDrawable) {

                                            }

                                            @Override
                                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                                            }
                                        });
                                Toast.makeText(mActivity, "Image uploaded successfully!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                LearnaptUtil.handleDefaultRetrofitError
                                        (mActivity,getView(),error);
                            }
                        });
            } else {
                // After a failed upload, the previous picture is loaded again from the live user's
                // URL, replacing the preview.
                loadPicture();
                Toast.makeText(mActivity, "Some problem occurred, please try later!", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
