// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity).
package com.unity3d.player;

public class UnityPlayerActivity extends android.app.Activity {
}
