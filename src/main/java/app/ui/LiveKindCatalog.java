/*
 * Holds the static catalog of live frame kinds and the form fields each one shows, plus a helper
 * that pre-fills sample values for one kind. Each FrameSpec pairs a FrameKind with a label
 * resource, an ordered list of FormField entries and a flag that is true for every listed entry.
 * Fields are Text, Image, Chips, or a Pair wrapping two Text fields. values scans the catalog for
 * the requested kind and copies an account name or handle into matching field keys.
 */
package app.ui;

import com.dalnetix.lily.live.R;

import java.util.Arrays;
import java.util.List;


import app.drawing.FrameKind;

public abstract class LiveKindCatalog {
    /**
     * Must stay above liveKinds, because static fields initialize in textual order and the two
     * Chips fields would otherwise receive null. The first option, key "0", carries null, and the
     * other four share one label resource paired with 5, 10, 15 or 30. Arrays.asList returns a
     * fixed-size list, so add or remove throws UnsupportedOperationException.
     */
    public static final List<Option> countdownOptions = Arrays.asList(new Option[]{new Option("0", R.string.lf_countdown_off, null), new Option("5", R.string.lf_countdown_min, 5), new Option("10", R.string.lf_countdown_min, 10), new Option("15", R.string.lf_countdown_min, 15), new Option("30", R.string.lf_countdown_min, 30)});
    /**
     * Sixteen kinds, each listed once, so a lookup by kind matches at most one entry. In the Text
     * fields the integer runs from 3 to 120. The first flag is true only for ticker keys, the
     * second for title, team and host_name keys, and the third for score and discount keys. Keys
     * such as title repeat across kinds but are unique within each one.
     */
    public static final List<FrameSpec> liveKinds = Arrays.asList(new FrameSpec[]{new FrameSpec(FrameKind.BREAKING_PRO, R.string.lf_kind_breaking_pro, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 60, false, true, false), new Text("ticker", R.string.lf_f_ticker, 120, true, false, false), new Text("label", R.string.lf_f_corner_tag, 12, false, false, false)}), true), new FrameSpec(FrameKind.ESPORTS, R.string.lf_kind_esports, Arrays.asList(new FormField[]{new Pair(new Text("team_a", R.string.lf_f_team_a, 14, false, true, false), new Text("team_b", R.string.lf_f_team_b, 14, false, true, false)), new Pair(new Text("score_a", R.string.lf_f_score_a, 3, false, false, true), new Text("score_b", R.string.lf_f_score_b, 3, false, false, true)), new Text("name", R.string.lf_f_caster, 24, false, false, false)}), true), new FrameSpec(FrameKind.TALK_SHOW, R.string.lf_kind_talk_show, Arrays.asList(new FormField[]{new Text("title", R.string.lf_f_topic, 48, false, true, false), new Pair(new Text("host_name", R.string.lf_f_host, 20, false, true, false), new Text("host_role", R.string.lf_f_role, 24, false, false, false))}), true), new FrameSpec(FrameKind.SHOP_PRO, R.string.lf_kind_shop_pro, Arrays.asList(new FormField[]{new Image("image", R.string.lf_f_product, false), new Text("title", R.string.lf_f_product_name, 32, false, true, false), new Pair(new Text("price_old", R.string.lf_f_price_old, 12, false, false, false), new Text("price_new", R.string.lf_f_price_new, 12, false, false, false)), new Text("discount", R.string.lf_f_discount, 3, false, false, true), new Chips("countdown_min", R.string.lf_f_countdown, countdownOptions)}), true), new FrameSpec(FrameKind.CONCERT, R.string.lf_kind_concert, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_event_name, 32, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false), new Text("button", R.string.lf_f_button, 16, false, false, false)}), true), new FrameSpec(FrameKind.HARVEST_LEAVES, R.string.lf_kind_harvest_leaves, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false)}), true), new FrameSpec(FrameKind.HARVEST_THANKS, R.string.lf_kind_harvest_thanks, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("ticker", R.string.lf_f_ticker, 120, true, false, false)}), true), new FrameSpec(FrameKind.HARVEST_WOOD, R.string.lf_kind_harvest_wood, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false)}), true), new FrameSpec(FrameKind.HARVEST_GOLD, R.string.lf_kind_harvest_gold, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false), new Text("ticker", R.string.lf_f_ticker, 120, true, false, false)}), true), new FrameSpec(FrameKind.BF_BANNER, R.string.lf_kind_bf_banner, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 32, false, true, false), new Text("discount", R.string.lf_f_discount, 3, false, false, true), new Text("ticker", R.string.lf_f_ticker, 120, true, false, false)}), true), new FrameSpec(FrameKind.BF_DEAL, R.string.lf_kind_bf_deal, Arrays.asList(new FormField[]{new Text("title", R.string.lf_f_headline, 32, false, true, false), new Text("discount", R.string.lf_f_discount, 3, false, false, true), new Chips("countdown_min", R.string.lf_f_countdown, countdownOptions), new Text("ticker", R.string.lf_f_ticker, 120, true, false, false)}), true), new FrameSpec(FrameKind.XMAS_LIGHTS, R.string.lf_kind_xmas_lights, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false)}), true), new FrameSpec(FrameKind.XMAS_GLOBE, R.string.lf_kind_xmas_globe, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false)}), true), new FrameSpec(FrameKind.NY_CORNERS, R.string.lf_kind_ny_corners, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false)}), true), new FrameSpec(FrameKind.NY_GOLD, R.string.lf_kind_ny_gold, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false)}), true), new FrameSpec(FrameKind.XMAS, R.string.lf_kind_xmas, Arrays.asList(new Text[]{new Text("title", R.string.lf_f_headline, 40, false, true, false), new Text("subtitle", R.string.lf_f_subtitle, 32, false, false, false), new Text("ticker", R.string.lf_f_ticker, 120, true, false, false)}), true)});

    /**
     * Sample values of a Pro frame of [kind]: the account's name in its name fields and its
     * handle in a handle field; other fields start empty.
     */
    public static java.util.Map<String, String> values(android.content.Context context, FrameKind kind, String name, String handle) {
        // A LinkedHashMap keeps the spec's field order, so callers see fields in form order. If no
        // spec has this kind, the method returns an empty map.
        java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<>();
        for (FrameSpec spec : liveKinds) {
            if (spec.getKind() != kind) continue;
            // Only top-level fields are visited: a Pair supplies whatever its own getKey returns,
            // and the two Text fields inside it are not looked at here.
            for (FormField field : spec.getFields()) {
                String key = field.getKey();
                // Worked case: for CONCERT the title key gets the account name, while subtitle and
                // button get no entry at all. Callers therefore see missing keys, not empty
                // strings.
                if ("title".equals(key) || "name".equals(key) || "host_name".equals(key)) {
                    values.put(key, name);
                } else if ("handle".equals(key)) {
                    values.put(key, handle);
                }
            }
        }
        return values;
    }
}
