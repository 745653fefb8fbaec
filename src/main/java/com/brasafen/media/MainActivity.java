/*
 * Android activity that hosts the Flutter app, inheriting all behavior from FlutterActivity
 * unchanged.
 */
package com.brasafen.media;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {}
