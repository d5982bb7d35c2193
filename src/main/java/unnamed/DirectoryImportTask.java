/*
 * Runnable whose mode, set by the constructor, picks one of several jobs that share three untyped
 * slots, and each branch casts them back. Mode 1 builds an import session from a tree uri, loads
 * its skills and posts a mode 3 task to the main looper. Mode 3 clears the importing flag and
 * replies with the session token or an error. Mode 2 exports a staged directory into a tree uri.
 * The default branch copies a document tree into a fresh cache folder. Failures are posted back to
 * the main looper as error replies.
 */
package unnamed;

import ai.norrivia.MainActivity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Log;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class DirectoryImportTask implements Runnable {
   /**
    * Values other than 0 to 3 all take the default directory-copy branch.
    */
   public final int mode;
   /**
    * subject, extra and payload hold different types per mode, so the constructor arguments must
    * match what that branch casts to, or run throws ClassCastException.
    */
   public final Object subject;
   public final FlutterResult callback;
   public final Object extra;
   public final Object payload;

   public DirectoryImportTask(FlutterResult callback, String subject, String extra, Object payload) {
      this.mode = 0;
      this.callback = callback;
      this.subject = subject;
      this.extra = extra;
      this.payload = payload;
   }

   /**
    * The caller picks the mode: 1 expects an activity, a uri and ImportOptions; 2 expects a File,
    * a uri and an activity; any other value expects an activity, a uri and a Set of extensions.
    */
   public DirectoryImportTask(Object subject, Uri extra, Object payload, PendingResult callback, int mode) {
      this.mode = mode;
      this.subject = subject;
      this.extra = extra;
      this.payload = payload;
      this.callback = callback;
   }

   /**
    * Built by mode 1 to carry the loaded session and skills to the main looper as mode 3.
    */
   public DirectoryImportTask(MainActivity subject, FlutterResult callback, ImportSession extra, List payload) {
      this.mode = 3;
      this.subject = subject;
      this.callback = callback;
      this.extra = extra;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            FFmpegKitFlutterMethodResultHandler.errorAsync(this.callback, (String)this.subject, (String)this.extra, this.payload);
            return;
         case 1: {
            MainActivity activity = (MainActivity)this.subject;
            Uri uri = (Uri)this.extra;
            ImportOptions options = (ImportOptions)this.payload;
            try {
               // A null content resolver fails requireNonNull and takes the error path; the
               // session also gets a bound reference to the activity's checkSkillTransferActive
               // method.
               ImportSession session = new ImportSession(Objects.requireNonNull(activity.getContentResolver()), uri, options, new MethodReference(0, activity, MainActivity.class, "checkSkillTransferActive", "checkSkillTransferActive()V", 0));
               // The activity fields importing and activeImport change only in the posted mode 3
               // task, which runs on the main looper.
               List skills = session.loadSkills();
               (new Handler(Looper.getMainLooper())).post(new DirectoryImportTask(activity, callback, session, skills));
            } catch (Exception e) {
               Log.w("AcmeSkillImport", "Skill directory operation failed", e);
               (new Handler(Looper.getMainLooper())).post(new ErrorReplyTask(activity, callback, e, 2));
            }
            return;
         }
         case 2: {
            File directory = (File)this.subject;
            Uri uri = (Uri)this.extra;
            MainActivity activity = (MainActivity)this.payload;

            try {
               FileCounter counter = new FileCounter();
               MainActivity.exportStagedTree(activity, uri, counter, directory, uri);
               String displayName = activity.getTreeDisplayName(uri);
               String name;
               if (displayName != null) {
                  name = displayName;
               } else {
                  name = "Selected directory";
               }

               Map reply = MapsKt.mapOf(new Pair[]{new Pair("name", name), new Pair("fileCount", counter.count)});
               (new Handler(Looper.getMainLooper())).post(new ReplyTask(activity, callback, reply, 3));
            } catch (Exception e) {
               (new Handler(Looper.getMainLooper())).post(new ErrorReplyTask(activity, callback, e, 1));
            } finally {
               // The staged copy is not needed once the export has run.
               FilesKt.deleteRecursively(directory);
            }
            return;
         }
         case 3: {
            MainActivity activity = (MainActivity)this.subject;
            ImportSession session = (ImportSession)this.extra;
            List skills = (List)this.payload;
            // Cleared before the closed check, so it resets in both outcomes.
            activity.importing = false;
            if (activity.activityClosed) {
               // When the activity has closed, the session is dropped rather than stored and the
               // caller gets an error.
               callback.error("directory_import_failed", "Activity closed.", null);
            } else {
               activity.activeImport = session;
               Map reply = MapsKt.mapOf(new Pair[]{new Pair("token", session.token), new Pair("skills", skills)});
               callback.success(reply);
            }
            return;
         }
         default: {
            MainActivity activity = (MainActivity)this.subject;
            Uri uri = (Uri)this.extra;
            Set extensions = (Set)this.payload;
            File importDirectory = null;

            try {
               String name = activity.getTreeDisplayName(uri);
               // With no provider display name, substringAfter and substringAfterLast take the name
               // from the tree document id, and an empty result falls back to a fixed label.
               if (name == null) {
                  String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                  String relativePath = StringsKt.substringAfter(treeDocumentId, ':', treeDocumentId);
                  name = StringsKt.substringAfterLast(relativePath, '/', relativePath);
                  if (name.length() == 0) {
                     name = "Imported directory";
                  }
               }

               // A random UUID gives each import its own cache folder, so repeated imports do not
               // share a directory.
               importDirectory = new File(activity.getCacheDir(), "acme_directory_import_" + UUID.randomUUID());
               if (!importDirectory.mkdirs()) {
                  throw new IllegalStateException("Unable to create import cache directory.");
               }

               Pair[] entries = new Pair[4];
               // Counts start at zero and are passed to importDocumentTree; totalBytes is kept but
               // is not part of the reply.
               ImportCounts counts = new ImportCounts();
               counts.fileCount = 0;
               counts.directoryCount = 0;
               counts.totalBytes = 0L;
               String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
               activity.importDocumentTree(uri, treeDocumentId, importDirectory, extensions, counts);
               entries[0] = new Pair("path", importDirectory.getPath());
               entries[1] = new Pair("name", name);
               entries[2] = new Pair("fileCount", counts.fileCount);
               entries[3] = new Pair("directoryCount", counts.directoryCount);
               Map reply = MapsKt.mapOf(entries);
               (new Handler(Looper.getMainLooper())).post(new ReplyRunnable(14, callback, reply));
            } catch (Exception e) {
               // The partial copy is removed on any failure. importDirectory is still null only if
               // the failure came before the folder was named, for example when getTreeDocumentId
               // rejects a uri that is not a tree.
               if (importDirectory != null) {
                  FilesKt.deleteRecursively(importDirectory);
               }

               (new Handler(Looper.getMainLooper())).post(new ReplyRunnable(13, callback, e));
            }
            return;
         }
      }
   }
}
