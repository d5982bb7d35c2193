/*
 * Runs the Storage Access Framework flows for directory import, staged export and backup import,
 * copying between a picked document tree and app-local files. startDirectoryImport stores the
 * reply, options and extension filter in fields and launches a tree picker. onActivityResult takes
 * those fields back by request code, clears them, and starts a background task on a new Thread
 * with the chosen URI. exportStagedTree polls throwIfClosed during its copy, so onDestroy can stop
 * it by setting activityClosed; onDestroy also fails every reply still pending. The class also
 * opens an APK installer through a FileProvider URI and checks cache directory paths.
 */
package ai.norrivia;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.core.content.FileProvider;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import unnamed.BaseActivity;
import unnamed.DirectoryImportTask;
import unnamed.FileCounter;
import unnamed.FileTask;
import unnamed.ImportCounts;
import unnamed.ImportOptions;
import unnamed.ImportSession;
import unnamed.MethodCall;
import unnamed.MainChannelHandler;
import unnamed.MethodChannels;
import unnamed.PathValidator;
import unnamed.ReplyResult;
import unnamed.ReplyTask;

public final class MainActivity extends BaseActivity {
  private static final String TAG = "MainActivity";

  /**
   * Default extension filter, used by a directory import that has no ImportOptions and no usable
   * caller-supplied extensions.
   */
  public static final Set<String> TEXT_EXTENSIONS =
      SetsKt.setOf(new String[] {"txt", "md", "csv"});

  /**
   * Each of these three holds the reply for one picker flow until onActivityResult takes it or
   * onDestroy fails it; startDirectoryImport refuses to start while pendingDirectoryImport or
   * pendingExport is set.
   */
  public ReplyResult pendingBackupImport;
  public ReplyResult pendingDirectoryImport;
  public ReplyResult pendingExport;
  /**
   * Stored and cleared together with pendingDirectoryImport; non-null options select the
   * options-based import task instead of the extension-filtered one.
   */
  public ImportOptions pendingImportOptions;
  public ImportSession activeImport;
  public File exportSource;
  public Set<String> extensionFilter;
  /**
   * Volatile because background copy threads read it through throwIfClosed while onDestroy writes
   * it on the main thread.
   */
  public volatile boolean activityClosed;
  /**
   * Set when an options-based import or an export task starts; startDirectoryImport treats it as
   * busy.
   */
  public boolean importing;

  /** Rejects imports of more than 4096 files or more than 64 MiB in total. */
  public static void checkImportLimits(ImportCounts counts) {
    // importDocumentTree calls this after counting each file and after each chunk, so the 4097th
    // file fails before any of its bytes are copied.
    if (counts.fileCount > 4096) {
      Log.e(TAG, "Selected directory contains too many files.");
      throw new IllegalStateException("Selected directory contains too many files.");
    }
    // 67,108,864 is 64 × 1024 × 1024; the exception unwinds out of importDocumentTree's copy loop
    // and its whole recursion.
    if (counts.totalBytes > 67_108_864L) {
      Log.e(TAG, "Selected directory is too large to import.");
      throw new IllegalStateException("Selected directory is too large to import.");
    }
  }

  /**
   * Mirrors directory into the document tree: parentUri is the document matching directory,
   * rootUri is the picked tree used for lookups, and counter.count grows by one per copied file.
   * Same-named documents of the same kind are reused and overwritten. A failure at one level only
   * returns from that level, so the caller's loop goes on with its remaining siblings, while an
   * IOException, including the one from throwIfClosed, unwinds the whole walk.
   */
  public static void exportStagedTree(
      MainActivity activity, Uri rootUri, FileCounter counter, File directory, Uri parentUri)
      throws IOException {
    // listFiles returns null when the path is not a directory or cannot be read.
    final File[] children = directory.listFiles();
    if (children == null) {
      Log.w(TAG, "Unable to list staged skills.");
      return;
    }
    for (final File child : children) {
      // Checked per entry and per buffer, so onDestroy stops a large export within one 8 KiB
      // chunk.
      activity.throwIfClosed();
      final File absolutePath = child.getAbsoluteFile();
      final String name = child.getName();
      // Reject unsafe names and entries that resolve elsewhere (e.g. symlinks).
      if (!PathValidator.isSafeName(name) || !Objects.equals(child.getCanonicalFile(), absolutePath)) {
        Log.w(TAG, "Invalid staged skill path.");
        return;
      }
      if (child.isDirectory()) {
        // rootUri goes first because findChildDocument takes the tree URI as its first argument
        // and the current parent document as its second.
        Uri next =
            activity.findChildDocument(
                rootUri, parentUri, child.getName(), true);
        if (next == null) {
          // Reached only when no child directory with this exact name exists; a file with the same
          // name does not count as a match.
          next = DocumentsContract.createDocument(
              activity.getContentResolver(),
              parentUri,
              "vnd.android.document/directory",
              child.getName());
          if (next == null) {
            Log.e(TAG, "Unable to create export directory.");
            return;
          }
        }
        exportStagedTree(activity, rootUri, counter, child, next);
        continue;
      }
      // Entries that are neither directories nor regular files are skipped without counting.
      if (!child.isFile()) continue;
      Uri target =
          activity.findChildDocument(
              rootUri, parentUri, child.getName(), false);
      if (target == null) {
        target = DocumentsContract.createDocument(
            activity.getContentResolver(),
            parentUri,
            "application/octet-stream",
            child.getName());
        if (target == null) {
          Log.w(TAG, "Unable to create export file.");
          return;
        }
      }
      // Mode "wt" truncates a reused document, so a shorter local file leaves no stale trailing
      // bytes.
      final OutputStream output =
          activity.getContentResolver().openOutputStream(target, "wt");
      if (output == null) {
        Log.w(TAG, "Unable to write export file.");
        return;
      }
      // Both streams close even when throwIfClosed or a write throws partway through the copy.
      try (
          OutputStream out = output;
          FileInputStream input = new FileInputStream(child)) {
        byte[] buffer = new byte[8 * 1024];
        while (true) {
          activity.throwIfClosed();
          int read = input.read(buffer);
          if (read == -1) {
            break;
          }
          out.write(buffer, 0, read);
        }
      }
      // Incremented only after the copy finishes, so the count covers fully written files.
      counter.count++;
    }
  }

  /**
   * InterruptedIOException is an IOException, so callers that declare IOException pass it on
   * without any special handling.
   */
  public final void throwIfClosed() throws IOException {
    if (activityClosed) {
      throw new InterruptedIOException("Activity closed.");
    }
  }

  /** Fails a running skill transfer once the activity has closed. */
  public final void checkSkillTransferActive() {
    if (activityClosed) {
      throw new IllegalStateException("Activity closed.");
    }
  }

  @Override
  @SuppressWarnings("deprecation")
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // 224 matches startDirectoryImport; 225 pairs with pendingExport and exportSource; 226 pairs
    // with pendingBackupImport.
    switch (requestCode) {
      case 226:
        ReplyResult pendingImport = pendingBackupImport;
        if (pendingImport == null) {
          return;
        }
        // A cancelled picker replies success(null) rather than an error; on the success path the
        // field stays set while the ReplyTask runs.
        if (resultCode != RESULT_OK) {
          pendingBackupImport = null;
          pendingImport.success(null);
          return;
        }
        Uri selectedDocument = intent != null ? intent.getData() : null;
        if (selectedDocument == null) {
          pendingBackupImport = null;
          pendingImport.error(
              "backup_import_failed", "Selected document URI is missing.", null);
          return;
        }
        // The selected document is handled on a new thread so the main thread is not blocked.
        new Thread(new ReplyTask(this, selectedDocument, pendingImport, 2)).start();
        return;
      case 224:
        ReplyResult directoryResult = pendingDirectoryImport;
        // The reply and its options are taken and cleared before any branch, so a repeated result
        // for this code finds nothing pending and returns.
        pendingDirectoryImport = null;
        if (directoryResult == null) {
          return;
        }
        Set<String> selectedExtensions =
            extensionFilter != null ? extensionFilter : TEXT_EXTENSIONS;
        extensionFilter = null;
        ImportOptions options = pendingImportOptions;
        pendingImportOptions = null;
        // Cancellation, or a result with no data URI, replies success(null), which stays distinct
        // from the error codes used elsewhere.
        if (resultCode != RESULT_OK
            || (intent != null ? intent.getData() : null) == null) {
          directoryResult.success(null);
          return;
        }
        final Uri directoryUri = intent.getData();
        // Without options the extension set drives the task; with options the set is ignored, and
        // importing and activeImport are reset first.
        if (options == null) {
          new Thread(
                  new DirectoryImportTask(
                      this, directoryUri, selectedExtensions, directoryResult, 4))
              .start();
          return;
        }
        importing = true;
        activeImport = null;
        new Thread(
                new DirectoryImportTask(this, directoryUri, options, directoryResult, 1))
            .start();
        return;
      case 225:
        ReplyResult exportResult = pendingExport;
        pendingExport = null;
        final File stagedSource = exportSource;
        exportSource = null;
        // Both the reply and the staged source must be present; if either is missing the flow ends
        // without any reply.
        if (exportResult == null || stagedSource == null) return;
        if (resultCode != RESULT_OK
            || (intent != null ? intent.getData() : null) == null) {
          exportResult.success(null);
          return;
        }
        Uri exportTree = intent.getData();
        // importing also blocks new directory imports while the export copies.
        importing = true;
        new Thread(
                new DirectoryImportTask(
                    stagedSource, exportTree, this, exportResult, 2))
            .start();
        return;
      default:
        super.onActivityResult(requestCode, resultCode, intent);
        return;
    }
  }

  @Override
  public final void onDestroy() {
    // Set first, so running copy loops see it at their next throwIfClosed call.
    activityClosed = true;
    ReplyResult pending = pendingBackupImport;
    if (pending != null) {
      pending.error("backup_import_closed", "Backup import activity closed.", null);
    }
    pendingBackupImport = null;
    ReplyResult pendingDirectory = pendingDirectoryImport;
    if (pendingDirectory != null) {
      pendingDirectory.error(
          "directory_import_failed", "Directory picker closed.", null);
    }
    pendingDirectoryImport = null;
    ReplyResult pendingExportResult = pendingExport;
    if (pendingExportResult != null) {
      pendingExportResult.error(
          "directory_export_failed", "Directory picker closed.", null);
    }
    pendingExport = null;
    final File staged = exportSource;
    if (staged != null) {
      // The leftover staged export directory is passed to a FileTask on a background thread, not
      // handled on the main thread.
      new Thread(new FileTask(16, staged)).start();
    }
    exportSource = null;
    activeImport = null;
    super.onDestroy();
  }

  /**
   * parentUri is the picked tree URI and tree is the document whose children are searched. When
   * the two are equal the tree's root document id is used, because getDocumentId needs a document
   * URI, not a bare tree URI. Returns the first child whose display name equals name exactly and
   * whose MIME kind matches directories, or null when nothing matches or the query gives no
   * cursor.
   */
  public final Uri findChildDocument(
      Uri parentUri, Uri tree, String name, boolean directories) throws IOException {
    String parentDocumentId =
        tree.equals(parentUri)
            ? DocumentsContract.getTreeDocumentId(parentUri)
            : DocumentsContract.getDocumentId(tree);
    Uri children =
        DocumentsContract.buildChildDocumentsUriUsingTree(
            parentUri, parentDocumentId);
    String[] projection = {
      DocumentsContract.Document.COLUMN_DOCUMENT_ID,
      DocumentsContract.Document.COLUMN_DISPLAY_NAME,
      DocumentsContract.Document.COLUMN_MIME_TYPE
    };
    try (Cursor cursor =
        getContentResolver().query(children, projection, null, null, null)) {
      if (cursor == null) return null;
      int idColumn =
          cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID);
      int nameColumn =
          cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
      int mimeColumn =
          cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE);
      while (cursor.moveToNext()) {
        if (Objects.equals(
                cursor.getString(nameColumn), name)) {
          boolean isDirectory =
              Objects.equals(
                  cursor.getString(mimeColumn),
                  DocumentsContract.Document.MIME_TYPE_DIR);
          // Example: a search for directory "docs" skips a file named "docs" and keeps scanning;
          // if nothing else matches, null is returned and the caller creates a new document.
          if (isDirectory == directories) {
            return DocumentsContract.buildDocumentUriUsingTree(
                parentUri, cursor.getString(idColumn));
          }
        }
      }
    }
    return null;
  }

  /**
   * Copies one level of the picked tree into targetDirectory and recurses into subdirectories. All
   * levels add to the same counts, so the limits apply to the whole tree, not to each directory.
   * Entries with unusable names or no document id are skipped, and files are copied only when
   * their derived extension is in extensions.
   */
  public final void importDocumentTree(
      Uri rootUri,
      String parentDocumentId,
      File targetDirectory,
      Set<String> extensions,
      ImportCounts counts)
      throws IOException {
    Uri children =
        DocumentsContract.buildChildDocumentsUriUsingTree(
            rootUri, parentDocumentId);
    String[] projection = {
      DocumentsContract.Document.COLUMN_DOCUMENT_ID,
      DocumentsContract.Document.COLUMN_DISPLAY_NAME,
      DocumentsContract.Document.COLUMN_MIME_TYPE
    };
    try (Cursor cursor =
        getContentResolver().query(children, projection, null, null, null)) {
      // A null cursor returns from this level without copying any of its entries.
      if (cursor == null) {
        Log.e(TAG, "Unable to enumerate selected directory.");
        return;
      }
      int idColumn =
          cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID);
      int nameColumn =
          cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
      int mimeColumn =
          cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE);
      while (cursor.moveToNext()) {
        String rawName = cursor.getString(nameColumn);
        String name = null;
        if (rawName != null) {
          String trimmed = StringsKt.trim(rawName).toString();
          // Example: " notes.txt " becomes "notes.txt" and is kept, while ".env", "..", "a/b" and
          // "a\b" are skipped. The leading-dot test also drops hidden files, and rejecting
          // separators keeps each name a single path segment under targetDirectory.
          if (!trimmed.isEmpty()
              && !".".equals(trimmed)
              && !"..".equals(trimmed)
              && !trimmed.startsWith(".")
              && !StringsKt.contains(trimmed, '/', false)
              && !StringsKt.contains(trimmed, '\\', false)) {
            boolean unsafe = false;
            for (int index = 0; index < trimmed.length(); index++) {
              // Any character below 0x20, such as a tab or newline, rejects the whole name.
              if (trimmed.charAt(index) < 0x20) {
                unsafe = true;
                break;
              }
            }
            if (!unsafe) name = trimmed;
          }
        }
        if (name == null) continue;
        String documentId = cursor.getString(idColumn);
        if (documentId == null) continue;
        String mimeType = cursor.getString(mimeColumn);
        Uri childUri = DocumentsContract.buildDocumentUriUsingTree(rootUri, documentId);
        if (Objects.equals(mimeType, DocumentsContract.Document.MIME_TYPE_DIR)) {
          File childDirectory = new File(targetDirectory, name);
          // mkdirs returns false when the directory already exists, so isDirectory tells that case
          // apart from a real failure.
          if (!childDirectory.mkdirs() && !childDirectory.isDirectory()) {
            throw new IllegalStateException("Unable to create import subdirectory.");
          }
          importDocumentTree(
              rootUri, documentId, childDirectory, extensions, counts);
          // Counted after the recursion returns and not checked against any limit.
          counts.directoryCount++;
          continue;
        }
        String extension =
            StringsKt.substringAfterLast(name, '.', "")
                .toLowerCase(Locale.ROOT);
        if (!extensions.contains(extension)) continue;
        // An existing local file with the same name is overwritten.
        File output = new File(targetDirectory, name);
        InputStream source = getContentResolver().openInputStream(childUri);
        if (source == null) {
          throw new IllegalStateException("Unable to read selected document.");
        }
        try (InputStream input = source;
            FileOutputStream outputStream = new FileOutputStream(output)) {
          // The file count is checked before reading, and the byte total after each read but
          // before the write, so a chunk that crosses the limit is never written.
          counts.fileCount++;
          checkImportLimits(counts);
          byte[] buffer = new byte[8 * 1024];
          int read;
          while ((read = input.read(buffer)) != -1) {
            counts.totalBytes += read;
            checkImportLimits(counts);
            outputStream.write(buffer, 0, read);
          }
        }
      }
    }
  }

  @Override
  public void configureChannels(MethodChannels channels) {
    channels.register("ai.norrivia/backup", new MainChannelHandler(this, 0));
    channels.register("ai.norrivia/update", new MainChannelHandler(this, 1));
    channels.register("ai.norrivia/system_ui", new MainChannelHandler(this, 2));
    channels.register("ai.norrivia/skills", new MainChannelHandler(this, 3));
  }

  public final void startDirectoryImport(
      MethodCall methodCall, ReplyResult result, ImportOptions options) {
    // Refuses while a directory pick or an export is pending or a task has set importing, so the
    // shared pending fields are never overwritten.
    if (pendingDirectoryImport != null
        || pendingExport != null
        || importing) {
      result.error(
          "directory_import_busy", "A directory import is already running.", null);
      return;
    }
    pendingDirectoryImport = result;
    pendingImportOptions = options;
    // Each entry is trimmed, lowercased and stripped of one leading dot, so [" .TXT ", "md", ""]
    // becomes {txt, md}; a list that yields nothing becomes null and the default set applies.
    List<?> rawExtensions = methodCall.argument("extensions");
    Set<String> parsedExtensions = null;
    if (rawExtensions != null) {
      List<String> values = new ArrayList<>();
      for (String value : (List<String>) rawExtensions) {
        String extension =
            StringsKt.trim(value)
                .toString()
                .toLowerCase(Locale.ROOT);
        if (extension.startsWith(".")) extension = extension.substring(1);
        if (!extension.isEmpty()) values.add(extension);
      }
      parsedExtensions = CollectionsKt.toSet(values);
      if (parsedExtensions.isEmpty()) {
        parsedExtensions = null;
      }
    }
    extensionFilter = parsedExtensions;
    try {
      Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
      picker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      picker.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
      startActivityForResult(picker, 224);
    } catch (Exception exception) {
      // Clears everything stored above, so a failed launch does not leave the busy check tripped.
      pendingDirectoryImport = null;
      extensionFilter = null;
      pendingImportOptions = null;
      result.error(
          "directory_import_picker_failed",
          exception.getMessage(),
          null);
    }
  }

  /**
   * Does nothing beyond a report when the path is missing or is not a regular file.
   */
  public final void installApk(String apkPath) {
    File file = new File(apkPath);
    if (!file.exists() || !file.isFile()) {
      Log.e(TAG, "APK file does not exist: " + apkPath);
      return;
    }
    // The authority must match a FileProvider declared for this package, and the file must lie
    // under one of its configured paths; otherwise getUriForFile throws IllegalArgumentException.
    Uri uri =
        FileProvider.getUriForFile(
            this, getPackageName() + ".update_file_provider", file);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    // The URI is also set as clip data, so the read grant from the flag below covers it.
    intent.setClipData(
        ClipData.newUri(getContentResolver(), "Lumora update", uri));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
    startActivity(intent);
  }

  /**
   * Reads only the display name of the picked tree's root document; a missing row or a null or
   * blank name returns null.
   */
  public final String getTreeDisplayName(Uri rootUri) throws IOException {
    String documentId = DocumentsContract.getTreeDocumentId(rootUri);
    Uri document =
        DocumentsContract.buildDocumentUriUsingTree(rootUri, documentId);
    try (Cursor cursor =
        getContentResolver().query(
            document,
            new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME},
            null,
            null,
            null)) {
      if (cursor != null && cursor.moveToFirst()) {
        String value = cursor.getString(0);
        return value == null || StringsKt.isBlank(value) ? null : value;
      }
    }
    return null;
  }

  /**
   * Returns the canonical directory only when it sits directly inside the canonical cache
   * directory, its name starts with prefix, and it exists as a directory. Any other case returns
   * null, including a null path or an IOException during canonicalisation.
   */
  public final File resolveCacheDirectory(String path, String prefix) {
    if (path == null) return null;
    try {
      // Canonicalising first resolves ".." and symlinks. Example with prefix "x_": cache/x_1
      // passes, cache/a/x_1 fails because its parent is cache/a, and cache/x_1/../../files fails
      // even though its text starts with the cache path.
      File candidate = new File(path).getCanonicalFile();
      if (!Objects.equals(
              candidate.getParentFile(), getCacheDir().getCanonicalFile())
          || !candidate.getName().startsWith(prefix)
          || !candidate.isDirectory()) {
        return null;
      }
      return candidate;
    } catch (IOException exception) {
      return null;
    }
  }
}
