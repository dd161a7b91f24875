package net.quarafen.repo_edit.util;

/**
 * convenient extension for IRunnableWithParam&lt;String&gt;.
 */
public interface IRunnableWithStringParam extends IRunnableWithParam<String>{

	/**
	 * Redeclared with the concrete String type; it overrides the generic run.
	 */
	void run(String param);

}
