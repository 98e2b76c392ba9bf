package app.live.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalnetix.lily.live.R;

import java.util.ArrayList;

import app.ads.tasks.TwitchServerSelectListener;

/**
 * The older screens' Twitch ingest server picker (io.bidmachine.g2_2.O and .u, where R8 merged it):
 * a radio list of Twitch's ingest servers, with the saved TWITCH_SERVER_NAME checked; its choose
 * button saves the pick and goes on to the live of the given mode.
 */
public final class TwitchServerPicker {

    private static final int[] SERVER_NAMES = {
            R.string.twitch_name_hongkong, R.string.twitch_name_seoul, R.string.twitch_name_singarpore,
            R.string.twitch_name_taiwan, R.string.twitch_name_japan, R.string.twitch_name_sydney,
            R.string.twitch_name_vienna, R.string.twitch_name_copenhagen, R.string.twitch_name_prague,
            R.string.twitch_name_helsikin, R.string.twitch_name_marseille, R.string.twitch_name_paris,
            R.string.twitch_name_berlin, R.string.twitch_name_frankfurt, R.string.twitch_name_milan,
            R.string.twitch_name_amsterdam, R.string.twitch_name_oslo, R.string.twitch_name_warsaw,
            R.string.twitch_name_lisbon, R.string.twitch_name_madrid, R.string.twitch_name_stockholm,
            R.string.twitch_name_london, R.string.twitch_name_quebec, R.string.twitch_name_toronto,
            R.string.twitch_name_salt_lake, R.string.twitch_name_seattle, R.string.twitch_name_argentina,
            R.string.twitch_name_chile, R.string.twitch_name_medellin, R.string.twitch_name_lima,
            R.string.twitch_name_riodejaneiro, R.string.twitch_name_saopaulo, R.string.twitch_name_dallas,
            R.string.twitch_name_denver, R.string.twitch_name_houston, R.string.twitch_name_ashburn,
            R.string.twitch_name_chicago, R.string.twitch_name_miami, R.string.twitch_name_newyork,
            R.string.twitch_name_losangeles, R.string.twitch_name_phoenix, R.string.twitch_name_portland,
            R.string.twitch_name_sanfracisco, R.string.twitch_name_sanjose};

    private TwitchServerPicker() {
    }

    /** The ingest servers' names, in the picker's order. */
    public static ArrayList<String> serverNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        for (int name : SERVER_NAMES) {
            names.add(context.getString(name));
        }
        return names;
    }

    /** Shows the picker; mode is the live mode the choose button goes on to. */
    public static void show(Context context, SharedPreferences preferences, String mode) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.choose_twitch_server_dialog);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup_twitch_server);
        Button cancel = (Button) dialog.findViewById(R.id.btnCancel_TwitchServer);
        Button choose = (Button) dialog.findViewById(R.id.btnChoose_TwitchServer);
        String savedName = preferences.getString("TWITCH_SERVER_NAME", null);
        for (String name : serverNames(context)) {
            RadioButton button = new RadioButton(context);
            button.setId(android.view.View.generateViewId());
            button.setText(name);
            button.setTextSize(15);
            button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#6441A4")));
            button.setPadding(5, 0, 5, 10);
            radioGroup.addView(button);
            if (name.equals(savedName)) {
                radioGroup.check(button.getId());
            }
        }
        cancel.setOnClickListener(view -> dialog.dismiss());
        choose.setOnClickListener(new TwitchServerSelectListener(dialog, radioGroup, context, preferences, mode));
        dialog.show();
    }
}
