/*
 * Keeps one shared activity, surface view and main activity reference in static fields. Each is
 * stored by its get method and read back by the matching return method, and stays null until that
 * setter runs.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.view.SurfaceView;

public class getExtends {

    static Activity act;
    static SurfaceView view;
    static ZombieVSSniperActivity main;

    public static final void getActivity(Activity act) {
        getExtends.act = act;
    }

    public static final Activity returnActivity() {
        return act;
    }

    public static final void getView(SurfaceView view){
        getExtends.view = view;
    }

    public static final SurfaceView returnView(){
        return view;
    }

    public static final void getMain(ZombieVSSniperActivity main){
        getExtends.main = main;
    }

    public static final ZombieVSSniperActivity returnMain(){
        return main;
    }

}
