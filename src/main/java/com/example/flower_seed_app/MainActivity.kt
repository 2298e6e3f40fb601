/*
 * Android activity hosting Flutter content, relying entirely on FlutterActivity's inherited
 * behaviour.
 */
package com.example.flower_seed_app

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
