// Stand-in for the cocos2d-x engine's Cocos2dxActivity, which hosts the native game's view in the
// real build. The engine is not rebuilt here: AppActivity uses nothing of it beyond Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
