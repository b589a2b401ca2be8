/*
 * Builds the choice dialog for a contact's detail screen with three entries: voice mail, video
 * mail and a call-me request. Each entry is backed by a runnable that holds the
 * ContactDetailController. Each runnable starts one action: recording audio into a fresh media
 * file, showing the video dialog from the dialog factory, or sending a call-me message on a
 * background task. The runnables reach the context and controller through BaseItemRunnable.
 */
package com.belmevia.android.freephone.ui.dialogs;

import android.content.Intent;
import android.widget.Toast;

import com.belmevia.android.freephone.R;
import com.belmevia.android.freephone.ui.data.contactdetail.ContactDetailController;
import com.belmevia.sdk.pub.activities.SCAudioRecordFragmentActivity;
import com.belmevia.sdk.pub.core.C2CallSdk;
import com.belmevia.sdk.pub.core.SCDownloadType;
import com.belmevia.sdk.pub.facade.SCCoreFacade;
import com.belmevia.sdk.pub.facade.SCMediaFacade;
import com.belmevia.sdk.pub.gui.dialog.BaseItemRunnable;
import com.belmevia.sdk.pub.gui.dialog.SCChoiceDialog;
import com.belmevia.sdk.pub.util.SimpleAsyncTask;

import java.util.UUID;

public class DialogBuilderFriendMenu {

    public static SCChoiceDialog build(ContactDetailController controller) {
        // Every row uses the one-line row layout. Items are added in the order voice mail, video
        // mail, call-me.
        SCChoiceDialog.Builder builder = new SCChoiceDialog.Builder(controller.getContext(), R.layout.app_std_one_line_row);
        builder.addItem(R.string.app_friend_menu_voicemail, 0, 0, new VoiceRunnable(controller));
        builder.addItem(R.string.app_friend_menu_videoemail, 0, 0, new VideoRunnable(controller));
        builder.addItem(R.string.app_friend_menu_callme, 0, 0, new SendCallmeRunnable(controller));
        return builder.build();
    }

    public static class VoiceRunnable
            extends BaseItemRunnable<ContactDetailController> {

        public VoiceRunnable(ContactDetailController controller) {
            super(controller);
        }

        @Override
        public void run() {

            // A random UUID with its four dashes removed gives a 32-character hex name, so each
            // recording gets its own file.
            String filename = UUID.randomUUID().toString().replace("-", "");
            String output = SCMediaFacade.instance().getMediaPath(
                    SCDownloadType.Audio, filename);
            Intent intent = new Intent(getContext(),
                    SCAudioRecordFragmentActivity.class);

            // The recording activity receives the target path under this key, which is kept
            // exactly as written.
            intent.putExtra(
                    "sc_etxra_data_audio_record_output_path",
                    output);
            // Request code 8 identifies this result when it comes back.
            startActivityForResult(intent, 8);
        }

    }

    public static class VideoRunnable
            extends BaseItemRunnable<ContactDetailController> {

        public VideoRunnable(ContactDetailController controller) {
            super(controller);
        }


        @Override
        public void run() {
            // The factory may return null, in which case nothing is shown.
            SCChoiceDialog dlg = C2CallSdk.dialogFactory().createVideoDialog(getController(), null);
            if(dlg != null) {
                dlg.show();
            }

        }
    }

    public static class AddFavRunnable
            extends BaseItemRunnable<ContactDetailController> {

        public AddFavRunnable(ContactDetailController controller) {
            super(controller);
        }

        @Override
        public void run() {
            // Flips the contact's favourite state through the controller.
            getController().toggleFavorite();
        }
    }


    public static class SendCallmeRunnable
            extends BaseItemRunnable<ContactDetailController> {

        public SendCallmeRunnable(ContactDetailController controller) {
            super(controller);
        }

        @Override
        public void run() {
            // The message is sent in doInBackground for the contact's user id, and onSuccess then
            // shows a confirmation toast.
            new SimpleAsyncTask<Boolean>(getController().getContext()) {


                @Override
                protected Boolean doInBackground(Void... voids) {
                    return SCCoreFacade.instance().sendCallmeMessage(SendCallmeRunnable.this.getController().getUserid());
                }

                @Override
                protected void onSuccess(Boolean aBoolean) {
                    Toast.makeText(SendCallmeRunnable.this.getContext(), R.string.callme_notification_sent_success, Toast.LENGTH_SHORT).show();
                }
            }.execute();

        }
    }


    public static class AddGroupRunnable
            extends BaseItemRunnable<ContactDetailController> {

        public AddGroupRunnable(ContactDetailController controller) {
            super(controller);
        }

        @Override
        public void run() {

        }
    }
}
