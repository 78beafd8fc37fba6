/*
 * Contract for named, serializable model parameters that can be written as XML, read from an XML
 * file, and copied.
 */
package org.melvitro.models;

import java.io.File;
import java.io.Serializable;

public interface ModelParameterInterface extends Serializable {
	public String getName();
	public String encodeXML(String tab,int id);
	public ModelParameterInterface decodeXML(File file);
	public void setName(String name);
	public ModelParameterInterface cloneParameter();
}
