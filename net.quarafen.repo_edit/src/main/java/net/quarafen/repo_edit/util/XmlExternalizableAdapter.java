package net.quarafen.repo_edit.util;

/**
 * Interface that wrap objects that cannot be natively XML externalizable
 * but can be externalized with the assistance of this class.
 * 
 * Implementations must implement the restore functionality described in {@link XmlExternalizable}.
 * Implementations must have a static factory method
 * 
 * public static WRAPPING_TYPE valueOf(Element)
 * 
 * or
 * 
 * public static WRAPPING_TYPE valueOf(Element, ClassLoader)
 * 
 * Here, <code>WRAPPING_TYPE</code> is the type of the implementing class.
 */
public interface XmlExternalizableAdapter extends XmlExternalizable {
	
	/**
	 * @return Generic equivalent of this object.
	 */
	public Object getAdaptedObject();
	
}
