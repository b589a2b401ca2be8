/*
 * A generic dialog with one text field and positive and negative buttons, built entirely in the
 * constructor. The constructor stores the input type, sets the title from createTitle and inflates
 * the layout. It then finds the views, applies the input type, wires the listeners and asks for
 * the soft keyboard. Subclasses change the title by overriding createTitle, and change button
 * behaviour by overriding onPositiveClicked and onNegativeClicked, which here only dismiss. The
 * entered text is read back through getInputText.
 */
package com.belmevia.android.freephone.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belmevia.android.freephone.R;

public class InputTextDialog extends Dialog {
    
    private EditText _editInput;
    private Button _buttonPositive;
    private Button _buttonNegative;
    /**
     * Assigned before createTitle and initChildren run, because initChildren applies it to the
     * field.
     */
    private final int _inputType;
    
	public InputTextDialog(Context context) {
	    // Defaults to plain text input.
	    this(context, EditorInfo.TYPE_CLASS_TEXT);
	}

	public InputTextDialog(Context context, int inputType) {
		super(context);
        _inputType = inputType;
        // createTitle is called from the constructor, so an override runs before the subclass's
        // own fields are initialised. VoucherDialog's override uses only getContext().
        this.setTitle(createTitle());
        // The layout must be set before initChildren, whose findViewById calls look views up in
        // it.
        setContentView(R.layout.sc_std_input_text_dialog);
        initChildren();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected String createTitle() {
		return "Title";
	}
	
	private void initChildren() {
        _editInput = (EditText)findViewById(R.id.std_input_text_dialog_edittext);
        _buttonPositive = (Button)findViewById(R.id.std_input_text_dialog_button_positive);
        _buttonNegative = (Button)findViewById(R.id.std_input_text_dialog_button_negative);	    
        // The input type passed to the constructor replaces whatever the layout declares for the
        // field.
        _editInput.setInputType(_inputType);
        initActionListeners();

        // The keyboard request is made during construction, before the dialog is shown.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(_editInput, 0);
		
	}
	
	private void initActionListeners() {
	    _buttonPositive.setOnClickListener(new OnPositiveButtonClickListener());
	    _buttonNegative.setOnClickListener(new OnNegativeButtonClickListener());
	    _editInput.addTextChangedListener(new OnEditInputChangeListener());
	}
		
	/**
	 * VoucherDialog overrides this with a confirmation step and dismisses only after redeeming.
	 */
	protected void onPositiveClicked() {
	    dismiss();
	}
	   
	protected void onNegativeClicked() {
        dismiss();	    
	}

	public String getInputText() {
	    return _editInput.getText().toString();
	}
	
	public EditText getInput() {
	    return _editInput;
	}

    public void selectAll() {
        // Selects from 0 to the current length. For example, "ABC12" gives 0..5, and an empty
        // field gives 0..0.
        _editInput.setSelection(0, _editInput.getText().length());
    }

	private class OnPositiveButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onPositiveClicked();
        }
	}

    private class OnNegativeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onNegativeClicked();
        }
    }
	
	private class OnEditInputChangeListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
	}

    protected EditText getEditInput() {
        return _editInput;
    }

    /**
     * Replacing a view here does not move the listeners; they stay on the views wired in
     * initChildren.
     */
    protected void setEditInput(EditText editInput) {
        this._editInput = editInput;
    }

    protected Button getButtonPositive() {
        return _buttonPositive;
    }

    protected void setButtonPositive(Button buttonPositive) {
        this._buttonPositive = buttonPositive;
    }

    protected Button getButtonNegative() {
        return _buttonNegative;
    }

    protected void setButtonNegative(Button buttonNegative) {
        this._buttonNegative = buttonNegative;
    }
}
