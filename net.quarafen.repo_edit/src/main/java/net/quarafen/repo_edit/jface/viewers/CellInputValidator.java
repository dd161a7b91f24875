package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.l10n.RepoEditBaseMessages;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * A cell holds one line of text: a line break, or another control character, is refused.
 */
public class CellInputValidator implements IInputValidator {

	public String isValid(String newText) {
		for (int i = 0; i < newText.length(); i++) {
			char c = newText.charAt(i);
			if (c == '\n' || c == '\r')
				return RepoEditBaseMessages.CellInputValidator_ErrorNewLine;
			if (Character.isISOControl(c))
				return RepoEditBaseMessages.CellInputValidator_ErrorInvalidSymbol;
		}
		return null;
	}
}
