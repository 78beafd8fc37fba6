package org.melvitro.models;

import org.jgraph.graph.DefaultGraphCell;
import org.melvitro.simulation.DynamicSimulation;

public class ExpressionParameter extends AbstractNumericParameter
{
  private String[] localVariables;
  private String[] symbolicVariables;
  private String localExpression; // The expression in local params
  private String symbolicExpression; // The expression in symbolic params

  public ExpressionParameter()
  {
    // Gives the expression a placeholder and sets no local variables, so setLocalVariables must be
    // called before getSymbolicExpression is used.
    this.symbolicExpression = "uninitialized";
    this.edited=false;
    this.editable=true;
  }

  public ExpressionParameter(String name,String type,String localExpression, String[] localVariables)
  {
    this.name=name;
    if (localExpression==null || localExpression.equals(""))
    {
      // A null or empty expression becomes placeholder text for the user to overwrite.
      localExpression="write here";
    }
    this.localExpression=localExpression;
    this.localVariables=localVariables;
    this.type=type;
    // Symbolic variables start as the same array object as the local ones, not a copy.
    this.symbolicVariables = localVariables;
    this.symbolicExpression="uninitialized";
    this.edited=false;
    this.editable=true;
  }

  public String[] getLocalVariables()
  {
    return this.localVariables;
  }

  public void setLocalVariables(String[] newLocalVariables)
  {
    this.localVariables = newLocalVariables;
  }

  public String[] getSymbolicVariables()
  {
    return this.symbolicVariables;
  }

  public void setSymbolicVariables(String[] newSymbolicVariables)
  {
    this.symbolicVariables = newSymbolicVariables;
  }

  public String getLocalExpression()
  {
    return this.localExpression;
  }

  public void setLocalExpression(String newLocalExpression)
  {
    this.localExpression = newLocalExpression;
  }

  public String getSymbolicExpression(DynamicSimulation simulation, DefaultGraphCell view)
  {
    // Each call rebuilds the result from the local expression, so earlier substitutions are
    // discarded.
    this.symbolicExpression = this.localExpression;
    String localVar;
    String symVar;
    for (int i=0; i<this.localVariables.length; i++)
    {
      // For example, "k*t" with locals {"k","t"} has each whole-word k and t replaced by the
      // symbolic name the cell's model returns; the base model maps t to "t". Names act as regex
      // patterns and replacement text.
      localVar = this.localVariables[i];
      // get the symbolic var name from the model of the cell
      symVar = ModelConstants.getModel(view).getAndSetSymbolicNameOfLocalParameter(localVar, view,simulation);
      // whole names only: "k" is not replaced inside "k1"
      this.symbolicExpression = this.symbolicExpression.replaceAll("\\b" + localVar + "\\b", symVar);
    }
    return this.symbolicExpression;
  }

  public void setSymbolicExpression(String newSymbolicExpression)
  {
    this.symbolicExpression = newSymbolicExpression;
  }

  public ModelParameterInterface cloneParameter()
  {
    // The clone shares the local variables array and starts with a reset symbolic expression and
    // edited flag; value, scale, color and comment are not carried over.
    return new ExpressionParameter(this.name,this.type,this.localExpression,this.localVariables);
  }

}
