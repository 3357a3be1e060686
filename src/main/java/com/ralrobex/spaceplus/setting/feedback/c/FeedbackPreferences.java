/*
 * Stores a feedback draft as five strings in the private "feedback" shared preferences file and
 * reads each back, giving an empty string for a missing field except the log flag, which defaults
 * to "true". saveFeedback writes all five fields in one editor, while resetContact wipes the file
 * but keeps the log flag and email.
 */
package com.ralrobex.spaceplus.setting.feedback.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.PrefsEditorUtil;

public class FeedbackPreferences {

    private static final String TAG = FeedbackPreferences.class.getSimpleName();

    public void saveFeedback(String items, String question, String imageUriList, String email, String canSendLog) {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("feedbackSelectedItems_v2", items);
        editor.putString("addQuestion", question);
        editor.putString("imageUriList", imageUriList);
        editor.putString("email", email);
        editor.putString("canSendLogString", canSendLog);
        // Edits stay buffered in the editor until PrefsEditorUtil.save commits them.
        PrefsEditorUtil.save(editor);
    }

    public String loadSelectedItems() {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sharedPreferences.getString("feedbackSelectedItems_v2", "");
    }

    public String loadImageUris() {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sharedPreferences.getString("imageUriList", "");
    }

    public String loadQuestion() {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sharedPreferences.getString("addQuestion", "");
    }

    public String loadEmail() {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        return sharedPreferences.getString("email", "");
    }

    public String loadCanSendLog() {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        // Stored as text, so callers compare strings rather than read a boolean.
        return sharedPreferences.getString("canSendLogString", "true"); // 默认发送log
    }

    public void resetContact(String canSendLog, String email) {
        SharedPreferences sharedPreferences = SpaceApplication.getContext().getSharedPreferences("feedback", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() is applied before the puts of the same editor, so afterwards only these two keys
        // remain and the items, question and image URIs are gone.
        editor.clear();
        editor.putString("canSendLogString", canSendLog);
        editor.putString("email", email);
        PrefsEditorUtil.save(editor);
    }


}
