/*
 * Runs the feedback form. onCreate builds the category list from a string array and restores the
 * draft from FeedbackPreferences. FeedbackDialog and the closable thumbnails call back into
 * onItemPicked and onImageClosed, and onPause writes the draft back every time the screen is left.
 * submit snapshots the fields on the UI thread, then zips and sends on a worker thread through
 * FeedbackSubmitter. Back on the UI thread it reports the result and, on success, clears the draft
 * and closes.
 */
package com.ralrobex.spaceplus.setting.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.setting.feedback.b.FeedbackDialog;
import com.ralrobex.spaceplus.setting.feedback.b.SelectionCallback;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;
import com.ralrobex.spaceplus.setting.feedback.c.FeedbackPreferences;
import com.ralrobex.spaceplus.setting.feedback.c.FeedbackSubmitter;
import com.ralrobex.spaceplus.setting.feedback.view.ClosableImageView;
import com.ralrobex.spaceplus.setting.feedback.view.ImageClosedListener;
import com.ralrobex.spaceplus.util.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The feedback form: a category, the question, screenshots, an e-mail and the send-log option.
 * The draft is kept in FeedbackPreferences; submit zips the attachments and sends the form.
 */
public class FeedbackActivity extends BaseActivity implements SelectionCallback, ImageClosedListener,
        View.OnClickListener {

    /** The page code of the starter, for analytics. */
    public static String fromPage;

    private static final int PICK_IMAGE = 1;

    /**
     * This list itself, not a copy, is passed to FeedbackDialog and returned by getFeedbackItems.
     * The category shown is whatever item has isSelected set in it.
     */
    private final List<FeedbackItemBean> items = new ArrayList<>();
    /**
     * Kept in step with the thumbnails in imageContainer: addImage adds to both, onImageClosed
     * removes from both, and onPause saves this list.
     */
    private final List<Uri> imageUris = new ArrayList<>();
    private final FeedbackPreferences preferences = new FeedbackPreferences();
    private TextView categoryText;
    private EditText questionEdit;
    private EditText emailEdit;
    private CheckBox logCheck;
    private LinearLayout imageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_feedback);
        setTitle(R.string.notify_feedback_title);
        categoryText = (TextView) findViewById(R.id.fb_category);
        questionEdit = (EditText) findViewById(R.id.fb_question);
        emailEdit = (EditText) findViewById(R.id.fb_email);
        logCheck = (CheckBox) findViewById(R.id.fb_log);
        imageContainer = (LinearLayout) findViewById(R.id.fb_images);
        categoryText.setOnClickListener(this);
        findViewById(R.id.fb_add_image).setOnClickListener(this);
        findViewById(R.id.fb_submit).setOnClickListener(this);

        String selected = preferences.loadSelectedItems();
        // A saved category wins. Only when none is saved does a start with the action
        // FEEDBACK_NOTIFY_ACTION preselect R.string.hx.
        if (TextUtils.isEmpty(selected) && "FEEDBACK_NOTIFY_ACTION".equals(getIntent().getAction())) {
            selected = getString(R.string.hx);
        }
        for (String name : getResources().getStringArray(R.array.notify_feedback_items)) {
            FeedbackItemBean item = new FeedbackItemBean(name);
            // Selection is by exact name, so a saved name missing from the array selects nothing
            // and the pick prompt shows.
            item.isSelected = name.equals(selected);
            items.add(item);
        }
        questionEdit.setText(preferences.loadQuestion());
        emailEdit.setText(preferences.loadEmail());
        // The flag is saved as the text of a boolean, so only "true" checks the box.
        logCheck.setChecked("true".equals(preferences.loadCanSendLog()));
        // Saved uris each end with a newline. split drops the trailing empty piece, and the
        // isEmpty check covers an empty draft.
        for (String uri : preferences.loadImageUris().split("\n")) {
            if (!uri.isEmpty()) {
                addImage(Uri.parse(uri));
            }
        }
        showCategory();
    }

    public List<FeedbackItemBean> getFeedbackItems() {
        return items;
    }

    /**
     * Returns the first selected item's name, or an empty string when none is selected; that empty
     * string is then also what gets saved and sent.
     */
    private String selectedItem() {
        for (FeedbackItemBean item : items) {
            if (item.isSelected) {
                return item.fbItemName;
            }
        }
        return "";
    }

    private void showCategory() {
        String selected = selectedItem();
        categoryText.setText(selected.isEmpty() ? getString(R.string.notify_feedback_pick) : selected);
    }

    @Override
    public void onItemPicked(int item) {
        // The picked index is ignored; the selection is read back from items.
        showCategory();
    }

    private void addImage(Uri uri) {
        ClosableImageView view = new ClosableImageView(this, uri);
        view.getImageView().setImageURI(uri);
        imageContainer.addView(view);
        imageUris.add(uri);
    }

    @Override
    public void onImageClosed(ClosableImageView view) {
        imageContainer.removeView(view);
        // remove takes out only the first equal uri, so a picture attached twice keeps one entry
        // until its second thumbnail closes.
        imageUris.remove(view.imageUri);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fb_category) {
            new FeedbackDialog(this, items).show();
        } else if (id == R.id.fb_add_image) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (id == R.id.fb_submit) {
            submit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, adds nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            addImage(data.getData());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one after finish, so the draft saved last reflects
        // the fields at that moment.
        StringBuilder uris = new StringBuilder();
        for (Uri uri : imageUris) {
            uris.append(uri).append('\n');
        }
        preferences.saveFeedback(selectedItem(), questionEdit.getText().toString(), uris.toString(),
                emailEdit.getText().toString(), String.valueOf(logCheck.isChecked()));
    }

    private void submit() {
        final String fbItems = selectedItem();
        final String content = questionEdit.getText().toString();
        final String email = emailEdit.getText().toString();
        final boolean sendLog = logCheck.isChecked();
        // Fields are read here, on the UI thread, before the worker starts. The uri list is copied
        // so thumbnails closed during the send do not change it.
        final List<Uri> uris = new ArrayList<>(imageUris);
        // Disabled to block a second send until the result comes back; both outcomes enable it
        // again.
        findViewById(R.id.fb_submit).setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                boolean sent = false;
                try {
                    File zip = zipAttachments(uris, sendLog);
                    new FeedbackSubmitter().submitFeedback(fbItems, content, "email", email,
                            DeviceUtil.getVersionName(), Build.VERSION.RELEASE, Build.MODEL, zip);
                    // Only after a successful send are the log choice and e-mail stored as contact
                    // details.
                    preferences.resetContact(String.valueOf(sendLog), email);
                    message = getString(R.string.notify_feedback_sent);
                    sent = true;
                } catch (Exception e) {
                    // A TaskException carries the server's message; anything else (no server set) the plain one.
                    message = e instanceof TaskException && !TextUtils.isEmpty(e.getMessage())
                            ? e.getMessage() : getString(R.string.ip);
                }
                final String text = message;
                final boolean done = sent;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FeedbackActivity.this, text, Toast.LENGTH_SHORT).show();
                        findViewById(R.id.fb_submit).setEnabled(true);
                        // The draft is cleared before finish so the onPause that follows saves an
                        // empty category, question and image list. The e-mail and log choice stay.
                        if (done) {
                            for (FeedbackItemBean item : items) {
                                item.isSelected = false;
                            }
                            questionEdit.setText("");
                            imageUris.clear();
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    /** Zips the screenshots and, if chosen, the log into feedback.zip; no attachment, no file. */
    private File zipAttachments(List<Uri> uris, boolean sendLog) throws TaskException {
        File zip = new File(getCacheDir(), "feedback.zip");
        // Any earlier feedback.zip is removed first, so a submit without attachments never sends a
        // stale one. In that case the returned File names no existing file.
        zip.delete();
        if (uris.isEmpty() && !sendLog) {
            return zip;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < uris.size(); i++) {
                // Pictures are stored as image0, image1 and so on, in attachment order, copied
                // through an 8192-byte buffer.
                out.putNextEntry(new ZipEntry("image" + i));
                try (InputStream in = getContentResolver().openInputStream(uris.get(i))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            if (sendLog) {
                out.putNextEntry(new ZipEntry("log.txt"));
                // The log is three text lines: the app version, the Android release with its SDK
                // level, and the device maker and model.
                out.write(("app " + DeviceUtil.getVersionName() + "\nandroid " + Build.VERSION.RELEASE
                        + " (" + Build.VERSION.SDK_INT + ")\nmodel " + Build.MANUFACTURER + " "
                        + Build.MODEL + "\n").getBytes("UTF-8"));
            }
        } catch (Exception e) {
            // Any failure, including a uri that can no longer be opened, removes the partial file
            // before the TaskException reaches submit's handler.
            zip.delete();
            throw new TaskException(TaskException.TaskError.resultIllegal.toString(), getString(R.string.ip));
        }
        return zip;
    }
}
