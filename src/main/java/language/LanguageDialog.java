/*
 * Shows every Language by its own name in a single-choice list, with the row at selectedPosition
 * checked. Apply stores the checked language's code through LocaleHelper.chooseLanguage, closes
 * the dialog and then calls listener.onApply; cancelling calls listener.onCancel without saving.
 * selectedPosition is an index into Language.values(), so it follows the enum's order.
 */
package language;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import locale.LocaleHelper;

/**
 * Lists the languages with one preselected; Apply saves the checked one as the chosen language.
 */
public class LanguageDialog extends DialogFragment {

    public enum DialogType {
        TYPE_MATERIAL
    }

    public interface OnLanguageListener {
        void onCancel();

        void onApply();
    }

    private final OnLanguageListener listener;
    private final int selectedPosition;

    // TYPE_MATERIAL is the one look the dialog has.
    public LanguageDialog(OnLanguageListener listener, int selectedPosition, int dialogType) {
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_language, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Language[] languages = Language.values();
        String[] names = new String[languages.length];
        for (int i = 0; i < languages.length; i++) {
            // Rows follow enum order, so row i and languages[i] are the same language, which Apply
            // relies on.
            names[i] = languages[i].getDisplayName();
        }
        ListView list = view.findViewById(R.id.list_language);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(selectedPosition, true);
        view.findViewById(R.id.button_apply).setOnClickListener(v -> {
            // The enum constant's name is the code saved, e.g. picking Deutsch saves "de".
            LocaleHelper.chooseLanguage(languages[list.getCheckedItemPosition()].name());
            // The dialog closes before onApply runs, and the choice is already saved when the
            // listener is told.
            dismiss();
            listener.onApply();
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when the dialog is cancelled, for example by Back; a dismiss after Apply does not
        // reach here.
        listener.onCancel();
    }
}
