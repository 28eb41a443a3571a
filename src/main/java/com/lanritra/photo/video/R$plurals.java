/*
 * Int identifiers for plural string resources; the app passes each one to Android along with a
 * count, and Android picks the matching quantity form.
 */
package com.lanritra.photo.video;

public final class R$plurals {
    /**
     * Each al_exo and exo entry is a separate resource with its own identifier.
     */
    public static final int al_exo_controls_fastforward_by_amount_description = 2131820544;
    public static final int al_exo_controls_rewind_by_amount_description = 2131820545;
    public static final int exo_controls_fastforward_by_amount_description = 2131820546;
    public static final int exo_controls_rewind_by_amount_description = 2131820547;
    public static final int mtrl_badge_content_description = 2131820548;
}
