// Stand-in for the ffmpeg_kit Flutter plug-in's result handler: posts an error reply.
package com.antonkarpenko.ffmpegkit;

import unnamed.FlutterResult;

public final class FFmpegKitFlutterMethodResultHandler {
    private FFmpegKitFlutterMethodResultHandler() {
    }

    public static void errorAsync(FlutterResult callback, String code, String message, Object details) {
        callback.error(code, message, details);
    }
}
