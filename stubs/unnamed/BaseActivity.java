// Stand-in for Flutter's FlutterActivity: builds the stand-in engine's channels in onCreate and
// hands them to the subclass, as configureFlutterEngine does.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    public final MethodChannels channels = new MethodChannels();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureChannels(channels);
    }

    public abstract void configureChannels(MethodChannels channels);
}
