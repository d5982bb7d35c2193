/*
 * Dispatches platform-channel method calls to the activity, using the channel number fixed at
 * construction to pick a group: backup picking, APK install, system bar visibility, or skill
 * directory import and export. Long-running steps are only started here. Picker launches go
 * through startActivityForResult, with the pending result stored on the activity, and package
 * copying runs on a new thread. Busy checks read those activity fields and the importing flag to
 * refuse overlapping work.
 */
package unnamed;

import ai.norrivia.MainActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MainChannelHandler implements MethodCallHandler {

    /**
     * Selects the branch in onMethodCall: 0, 1 and 2 each serve one feature, and any other value
     * falls through to the skill directory calls.
     */
    public final int channel;
    public final MainActivity activity;

    public MainChannelHandler(MainActivity activity, int channel) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, FlutterResult result) {
        switch (channel) {
            case 0 -> {
                // Each channel checks the method name first, and unknown names get notImplemented
                // rather than an error.
                if (!call.method.equals("pickBackup")) {
                    result.notImplemented();
                    break;
                }

                // A stored pending result means an earlier pick is still open. Rejecting here
                // keeps that earlier result from being overwritten.
                if (activity.pendingBackupImport != null) {
                    result.error(
                            "backup_import_busy",
                            "Backup selection or copy is running.",
                            null
                    );
                    break;
                }

                // Storing the result before launching marks the backup pick as busy for the check
                // above. It is cleared again if launching fails.
                activity.pendingBackupImport = (ReplyResult) result;

                try {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            new String[]{
                                    "application/zip",
                                    "application/x-zip-compressed",
                                    "application/octet-stream"
                            }
                    );
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Request code 226 is distinct from the 225 used by the directory export
                    // picker below.
                    activity.startActivityForResult(
                            intent,
                            226
                    );
                } catch (Exception exception) {
                    // Clearing the pending result on failure keeps the next pickBackup call from
                    // being refused as busy.
                    activity.pendingBackupImport = null;
                    result.error(
                            "backup_picker_failed",
                            exception.getMessage(),
                            null
                    );
                }
            }

            case 1 -> {
                if (!call.method.equals("installApk")) {
                    result.notImplemented();
                    break;
                }

                String path = call.argument("path");
                // A null or blank path is rejected before any install attempt.
                if (path == null || StringsKt.isBlank(path)) {
                    result.error("invalid_path", "APK path is required.", null);
                    break;
                }

                // Catch order matters: the two specific exceptions map to their own error codes,
                // and only anything else becomes install_failed.
                try {
                    activity.installApk(path);
                    result.success(Boolean.TRUE);
                }
                catch (IllegalArgumentException exception) {
                    result.error("invalid_apk", exception.getMessage(), null);
                }
                catch (ActivityNotFoundException exception) {
                    result.error("installer_missing", exception.getMessage(), null);
                }
                catch (Exception exception) {
                    result.error("install_failed", exception.getMessage(), null);
                }
            }

            case 2 -> {
                String method = call.method;
                // Both method names share one handler and differ only in the inset type mask
                // chosen below.
                if (!method.equals("setFullscreen") && !method.equals("setStatusBarHidden")) {
                    result.notImplemented();
                    break;
                }

                Boolean enabled = call.argument("enabled");
                // A missing enabled argument is an error, and no default visibility is assumed.
                if (enabled == null) {
                    result.error("invalid_fullscreen_state", "Fullscreen state is required.", null);
                    break;
                }

                // inset type mask handed to the controller
                int types = method.equals("setStatusBarHidden")
                        ? 1
                        : 519;

                // Unboxing is reached only after the null check above.
                boolean hidden = enabled;

                Window window = activity.getWindow();
                View decor = window.getDecorView();
                DecorViewHandle handle = new DecorViewHandle(decor);

                // pick the controller implementation for the running API level
                int sdk = Build.VERSION.SDK_INT;
                // Thresholds are checked from newest to oldest, so API 33 gets the Api30
                // controller and API 28 the Api26 one. A new controller wraps the current window
                // on every call.
                InsetsController controller;
                if (sdk >= 35) {
                    controller = new InsetsControllerApi35(window, handle);
                } else if (sdk >= 30) {
                    controller = new InsetsControllerApi30(window, handle);
                } else if (sdk >= 26) {
                    controller = new InsetsControllerApi26(window, handle);
                } else {
                    controller = new InsetsControllerLegacy(window, handle);
                }

                if (hidden) {
                    // prepareHide runs before hide, while showing needs no preparation step.
                    controller.prepareHide();
                    controller.hide(types);
                } else {
                    controller.show(types);
                }

                result.success(null);
            }

            default -> {
                // Any other channel number dispatches by method name among the skill directory
                // operations.
                switch (call.method) {
                    case "scanSkillDirectory" -> {
                        final ImportOptions options;

                        try {
                            // Both policy lists are required. A missing one is raised as
                            // IllegalArgumentException so the catch below reports a single policy
                            // error.
                            Object ignored = call.argument("ignored");
                            if (ignored == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            // toSet drops duplicate entries from the supplied list.
                            Set<String> ignoredDirs =
                                    CollectionsKt.toSet((Iterable) ignored);

                            Object extensions = call.argument("scriptExtensions");
                            if (extensions == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            Set<String> scriptExtensions =
                                    CollectionsKt.toSet((Iterable) extensions);

                            options = new ImportOptions(ignoredDirs, scriptExtensions);

                        } catch (IllegalArgumentException exception) {
                            result.error(
                                    "directory_import_failed",
                                    "Invalid skill directory policy.",
                                    null
                            );
                            // Returning here ends the handler without starting an import.
                            return;
                        }

                        activity.startDirectoryImport(
                                call,
                                (ReplyResult) result,
                                options
                        );
                    }

                    // Passes null options, unlike scanSkillDirectory, which passes the parsed
                    // policy.
                    case "pickAndCopyDirectory" -> activity.startDirectoryImport(
                            call,
                            (ReplyResult) result,
                            null
                    );

                    case "copySkillPackage" -> {
                        // The copy must refer to the active import session by echoing its token,
                        // so a missing session or a different token is refused below.
                        ImportSession session = activity.activeImport;

                        String id = call.argument("id");
                        // The output directory is resolved from the path argument with the import
                        // prefix, and a null result is treated as unavailable below.
                        File output = activity.resolveCacheDirectory(
                                call.argument("path"),
                                "exampleapp_skill_import_"
                        );

                        // All failure causes share one error code, so the caller cannot tell which
                        // check failed. A copy already running through importing is refused too.
                        if (session == null ||
                                !session.token.equals(call.argument("token")) ||
                                id == null ||
                                output == null ||
                                activity.importing) {

                            result.error(
                                    "skill_package_unavailable",
                                    "Skill selection is unavailable.",
                                    null
                            );
                            break;
                        }

                        // The flag is set on this thread before the copy thread starts, so a
                        // second copySkillPackage or an exportSkillDirectory arriving meanwhile
                        // sees it and is refused.
                        activity.importing = true;

                        // The copy runs off the calling thread, and SkillCopyTask receives the
                        // session, the target, the activity and the result to answer.
                        new Thread(
                                new SkillCopyTask(
                                        session,
                                        id,
                                        output,
                                        activity,
                                        result
                                )
                        ).start();
                    }

                    case "exportSkillDirectory" -> {
                        // Export is refused while another export, a directory import or a package
                        // copy is active.
                        if (activity.pendingExport != null
                                || activity.pendingDirectoryImport != null
                                || activity.importing) {
                            result.error(
                                    "directory_export_busy",
                                    "A directory operation is already running.",
                                    null
                            );
                            return;
                        }

                        File source = activity.resolveCacheDirectory(
                                call.argument("path"),
                                "exampleapp_skill_export_"
                        );

                        if (source == null) {
                            result.error(
                                    "invalid_export_files",
                                    "Export source is unavailable.",
                                    null
                            );
                            return;
                        }

                        // Both fields are set together before launching and cleared together if
                        // launching fails.
                        activity.pendingExport = (ReplyResult) result;
                        activity.exportSource = source;

                        try {
                            // The tree picker requests read, write and prefix grants, so the
                            // chosen folder and the documents beneath it can be accessed.
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                            // Request code 225 tells this result apart from the backup picker's
                            // 226.
                            activity.startActivityForResult(
                                    intent,
                                    225
                            );
                        }
                        catch (Exception exception) {
                            activity.pendingExport = null;
                            activity.exportSource = null;

                            result.error(
                                    "directory_export_picker_failed",
                                    exception.getMessage(),
                                    null
                            );
                        }
                    }

                    case "closeSkillDirectory" -> {
                        ImportSession session = activity.activeImport;

                        // With no session the token is null, and Objects.equals treats two nulls
                        // as equal. A null token argument then matches, which changes nothing
                        // because activeImport is already null.
                        String token = session != null ? session.token : null;

                        // A mismatched token leaves the active session open, yet success is still
                        // returned.
                        if (Objects.equals(token, call.argument("token")))
                            activity.activeImport = null;

                        result.success(null);
                    }

                    default -> result.notImplemented();
                }
            }
        }
    }
}
