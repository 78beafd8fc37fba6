package org.melvitro.models;

import java.awt.Color;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Abstract class used to implement numeric model parameters.
 */
public abstract class AbstractNumericParameter implements ModelParameterInterface {

  /**
   * The parameter name
   */
  protected String name;

  /**
   * Field used to indicate that the numeric parameter was edited by the user.
   */
  protected transient boolean edited=false;

  /**
   * boolean indicating if the parameter can be edited by the user or not.
   */
  protected boolean editable=true;

  /**
   * The numeric value.
   */
  protected double value;

  /**
   * The symbolic name of the parameter, usually used to build expressions
   */
  protected transient String symbolicName;

  /**
   * The parameter type
   */
  protected String type;

  /**
   * Any comment on the parameter.
   */
  private String comment;

  /**
   * Parameter scale. Zero by default, which getScale() reports as 1.0
   */
  private double scale;

  /**
   * Parameter plotting style, 0 by default
   */
  protected int plottingStyle=0;

  /**
   * Color associated with the parameter
   */
  private Color color;

  /**
   * Encode the object to be saved as a XML tree in a XML file
   * @param indent the string containing the number of space or tabulations to be
   * put at the beginning of a given XML line
   * @param indentNumber the number of indentation (not used)
   * @return the encoded object
   */
  public String encodeXML(String indent, int indentNumber) {
    // symbolicName is cleared before serialization
    this.symbolicName = null;
    // The clearing is never undone, so after this call the parameter has no symbolic name until
    // setSymbolicName is called again. XMLEncoder writes only the properties that differ from a
    // freshly constructed instance of the same class, so subclasses need a public no-argument
    // constructor.
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    XMLEncoder encodeXML = new XMLEncoder(byteStream);
    // Serialize the object
    encodeXML.writeObject(this);
    // close() flushes the encoder and ends the document, and the byte stream is incomplete before
    // it.
    encodeXML.close();
    // Now we can convert the serialized object in a singl big String (XMLEncoder writes UTF-8)
    String bigStringXML = byteStream.toString(StandardCharsets.UTF_8);
    // We need to remove the xml and java/bean tags adde by JAVA encoding
    // So get the character number where the first \n occurence is and get the substring
    // which has this number as begin index, and the last \n occurence as endindex
    String XMLObjectXML = bigStringXML.substring(bigStringXML.indexOf("\n") + 2, bigStringXML.lastIndexOf("\n"));
    // The cuts rely on the layout XMLEncoder writes: an XML header line, a <java> line, the object
    // element indented by one space, and </java> followed by a final line break. The first cut
    // drops the header, the first character of the <java> line and that final line break. The
    // second cut drops the rest of the <java> line, the one-space indent and the </java> line.
    // Each +2 skips a line break plus one character, so the result starts with <object and ends
    // with " </object>".
    XMLObjectXML = XMLObjectXML.substring(XMLObjectXML.indexOf("\n") + 2, XMLObjectXML.lastIndexOf("\n"));
    // Then all the "\n" occurences has to be replaced by "\n"+indent (
    // to have the correct indentation
    // Finally add the indent at the beginning, it is not replaced by the previous replaceAll
    // because it is not followed by any "\n"
    // Add a line feeld at the end for esthetics
    XMLObjectXML=indent+XMLObjectXML.replaceAll("\n", "\n"+indent);
    // With indent "  ", every line gets two leading spaces, the closing line becomes "
    // </object>", and the string ends with one line break.
    return XMLObjectXML+"\n";
  }

  /**
   * Decode an XML file containing a model parameter, create a new ModelParameterInterface object and return it.
   * @param file the file to decode
   * @return the new ModelParameterInterface object
   */
  public ModelParameterInterface decodeXML(File file) {
    ModelParameterInterface newModelBean;
    // This instance is only used to call the method, and the result is whatever object the file
    // holds. Any exception, such as a missing file, malformed XML or an object that is not a
    // ModelParameterInterface, prints its message to stderr and yields a fresh
    // DefaultNumericParameter. Closing the decoder also closes the file stream.
    try (XMLDecoder decodeXML = new XMLDecoder(new FileInputStream(file))) {
      // Deserialize the object
      newModelBean = (ModelParameterInterface)decodeXML.readObject();
    } catch (Exception e) {
      System.err.println(e.getMessage());
      newModelBean = new DefaultNumericParameter();
    }
    return newModelBean;
  }

  /**
   * Set if the parameter can be edited or not by the user
   * @param newEditable the value to set
   */
  public void setEditable(boolean newEditable) {
    this.editable=newEditable;
  }

  /**
   * Return if the parameter can be edited or not by the user
   * @return the editable value
   */
  public boolean getEditable(){
    return this.editable;
  }

  /**
   * Set the parameter name to newName
   * @param newName the new parameter name
   */
  public void setName(String newName){
    this.name=newName;
  }

  /**
   * Get the current parameter name
   * @return the parameter name
   */
  public String getName(){
    return this.name;
  }

  /**
   * Set the current parameter edited member to the given value
   * @param newEdited the new edited value
   */
  public void setEdited(boolean newEdited){
    this.edited=newEdited;
  }

  /**
   * Return the current boolean value of the edited parameter
   * @return edited
   */
  public boolean getEdited(){
    return this.edited;
  }

  /**
   * Get the parameter symbolic name: used to build expressions
   * @return the symbolic name
   */
  public String getSymbolicName() {
    return this.symbolicName;
  }

  /**
   * Set the symbolic name to the given value
   */
  public void setSymbolicName(String newSymbolicName){
    this.symbolicName = newSymbolicName;
  }
  /**
   * Delete the symbolic name
   */
  public void deleteSymbolicName()
  {
    this.symbolicName = null;
  }

  /**
   * Return the current parameter type
   * @return the current type
   */
  public String getType() {
    return this.type;
  }

   /**
   * Set the given parameter type
   * @param newType the new type
   */
  public void setType(String newType) {
    this.type=newType;
  }

  /**
   * Return the comment
   * @return a String object
   */
  public String getComment() {
    return comment;
  }

  /**
   * Set the comment to the given value
   * @param newComment the new comment
   */
  public void setComment(String newComment) {
    this.comment = newComment;
  }

  /**
   * Return the current value of the parameter scale
   * @return the scale, or 1.0 if the scale is zero
   */
  public double getScale(){
    // Avoid 0.0*value -> 0.0
    if (this.scale==0.0) return 1.0;
    return this.scale;
  }

  /**
   * Set the parameter scale
   * @param newScale the new scale
   */
  public void setScale(double newScale){
    // Zero is stored as given, but getScale() reports it as 1.0, so a copy made through
    // getScale(), as cloneParameter does, holds 1.0.
    this.scale = newScale;
  }

  /**
   * Return the current color of the parameter
   */
  public Color getColor() {
    return color;
  }

  /**
   * Set the given color
   * @param newColor The given color
   */
  public void setColor(Color newColor) {
    this.color = newColor;
  }

  /**
   * Get the plotting style
   * @return the plotting style
   */
  public int getPlottingStyle() {
    return this.plottingStyle;
  }

  /**
   * Set the plotting style
   * @param plottingStyle the new plotting style
   */
  public void setPlottingStyle(int plottingStyle) {
    this.plottingStyle = plottingStyle;
  }

  /**
   * Get the numeric value of the parameter
   * @return the parameter value as a double
   */
  public double getValue(){
    return this.value;
  }

  /**
   * Set the parameter value to the given value.
   * Overwrites the previous value.
   * @param newValue the new parameter value
   */
  public void setValue(double newValue){
    this.value = newValue;
  }

}
