/*
 * Shows every Language constant as a single-choice list and checks the one whose name matches the
 * stored language code. A tap saves that constant's name through LanguageHelper, applies it as the
 * locale, reports its display name to the listener and closes the dialog. The check mark and
 * getSelectedName both use storedLanguage, so both match codes to Language names the same way.
 */
package setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import language.Language;
import locale.LanguageHelper;

/**
 * The language list of the settings screen, with the stored language checked. A choice is stored
 * as the app's language, applied, and its name reported to the listener.
 */
public class SelectDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(String value);
    }

    private final OnSelectListener listener;

    public SelectDialog(Context context, OnSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        setTitle(R.string.setting_language_title);
        // Rows follow Language.values() order, so a row position and a constant's ordinal point to
        // the same language.
        Language[] languages = Language.values();
        String[] names = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            names[i] = languages[i].getDisplayName();
        }
        ListView list = findViewById(R.id.lv_select);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        Language current = storedLanguage(getContext());
        // No row is checked when the stored code matches no constant.
        if (current != null) {
            list.setItemChecked(current.ordinal(), true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            Language language = languages[position];
            // The language is saved before setLocale runs and before the listener is called, so
            // the listener already sees the new stored language.
            LanguageHelper.saveLanguage(getContext(), language.name());
            LanguageHelper.setLocale(language.name(), getContext());
            listener.onSelect(language.getDisplayName());
            dismiss();
        });
    }

    /** The name of the stored language, or its stored code when that is no listed language. */
    public static String getSelectedName(Context context) {
        Language language = storedLanguage(context);
        return language != null ? language.getDisplayName() : LanguageHelper.getLanguage(context);
    }

    /**
     * Linear search by exact, case-sensitive enum name; it returns null when the stored code is
     * null or matches no constant.
     */
    private static Language storedLanguage(Context context) {
        String code = LanguageHelper.getLanguage(context);
        for (Language language : Language.values()) {
            if (language.name().equals(code)) {
                return language;
            }
        }
        return null;
    }
}
