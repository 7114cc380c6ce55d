/*
 * Turns tag labels chosen on a TagView screen into codes with DataPreference.getPersonMapKey and
 * sends them, joined with commas, through both uploadTagsToProfile and uploadTagsToServer.
 * confirmTags needs all three tags and then opens MainActivity. saveTagSelection accepts one, two
 * or three tags filled in order. Both upload calls ignore their results.
 */
package com.ellarex.jimoyue.ui.register.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.register.contract.TagContract;

public class TagPresenter {
    private Activity activity;
    private TagContract.TagView view;

    public TagPresenter(TagContract.TagView view) {
        this.view = view;
        // The cast requires the view's context to be an Activity, or construction throws
        // ClassCastException.
        this.activity = (Activity) view.getContext();
    }

    /**
     * Looks codes up with argument 5, while saveTagSelection uses 4. The codes are uploaded only
     * when the first one is found, but MainActivity opens in either case once all three labels are
     * present.
     */
    public void confirmTags() {
        if (!TextUtils.isEmpty(view.getFirstTag()) &&
                !TextUtils.isEmpty(view.getSecondTag()) &&
                !TextUtils.isEmpty(view.getThirdTag())) {
            String firstTagCode = DataPreference.getPersonMapKey(view.getFirstTag(), 5);
            String secondTagCode = DataPreference.getPersonMapKey(view.getSecondTag(), 5);
            String thirdTagCode = DataPreference.getPersonMapKey(view.getThirdTag(), 5);

            if (!TextUtils.isEmpty(firstTagCode)) {
                uploadTagsToProfile(firstTagCode + "," + secondTagCode + "," + thirdTagCode);
                uploadTagsToServer(firstTagCode + "," + secondTagCode + "," + thirdTagCode);
            }

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "请选择3个标签", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadTagsToProfile(String tagCodes) {
        // Passes the stored user id, the literal "remoteId", "17" and the joined codes. Both
        // callbacks are empty, so success and failure look the same to the caller.
        ServerApi.setUserActiveTag(UserPreference.getId(), "remoteId", "17", tagCodes,
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel object, boolean isEmptyOrNotEnough) {

                    }

                    @Override
                    public void onResult(String message, boolean isNetworkError) {

                    }
                });
    }


    /**
     * Accepts only prefix patterns: first only, first and second, or all three. For example, ("A",
     * "", "C") or ("", "B", "") reaches the final else and shows the toast. Codes are looked up
     * with argument 4.
     */
    public void saveTagSelection(String firstTag, String secondTag, String thirdTag) {
        if (!TextUtils.isEmpty(firstTag) &&
                !TextUtils.isEmpty(secondTag) &&
                !TextUtils.isEmpty(thirdTag)) {

            String firstTagCode = DataPreference.getPersonMapKey(firstTag, 4);
            String secondTagCode  = DataPreference.getPersonMapKey(secondTag, 4);
            String thirdTagCode  = DataPreference.getPersonMapKey(thirdTag, 4);

            if (!TextUtils.isEmpty(firstTagCode)) {
                uploadTagsToProfile(firstTagCode + "," + secondTagCode + "," + thirdTagCode);
                uploadTagsToServer(firstTagCode + "," + secondTagCode + "," + thirdTagCode);
            }


        } else if (!TextUtils.isEmpty(firstTag) &&
                TextUtils.isEmpty(secondTag) &&
                TextUtils.isEmpty(thirdTag)) {
            String firstTagCode = DataPreference.getPersonMapKey(firstTag, 4);
            if (!TextUtils.isEmpty(firstTagCode)) {
                uploadTagsToProfile(firstTagCode);
                uploadTagsToServer(firstTagCode);
            }


        } else if (!TextUtils.isEmpty(firstTag) &&
                !TextUtils.isEmpty(secondTag) &&
                TextUtils.isEmpty(thirdTag)) {
            String firstTagCode = DataPreference.getPersonMapKey(firstTag, 4);
            String secondTagCode  = DataPreference.getPersonMapKey(secondTag, 4);
            if (!TextUtils.isEmpty(firstTagCode)) {
                uploadTagsToProfile(firstTagCode + "," + secondTagCode );
                uploadTagsToServer(firstTagCode + "," + secondTagCode );
            }
        } else {
            Toast.makeText(activity, "请选择1~3个标签", Toast.LENGTH_SHORT).show();
        }
    }


    private void uploadTagsToServer(String tags) {
        // Raw callback: the result type is String, so the success overload takes Object
        ServerApi.uploadUserTags(tags, new ResultCallback() {
            @Override
            public void onResult(Object json, boolean isEmptyOrNotEnough) {
                handleResult((String) json, isEmptyOrNotEnough);
            }

            @Override
            public void onResult(String message, boolean isNetworkError) {

            }

            public void handleResult(String json, boolean isEmptyOrNotEnough) {

            }
        });
    }

}
