package org.melvitro.simulation;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.pad.resources.Translator;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.pad.EmSimGraph;

/**
 * Track summing over a dynamic simulation: builds a script that integrates the states and plots
 * the summed emergy over time.
 */
public class DynamicTrackSumming extends StaticTrackSumming{

    private DynamicTrackSummingDialog dynamicTrackSummingDialog;

    public DynamicTrackSumming(EmSimGraph graph)
    {
        super(graph);
        // Registers this object as the graph's static track summing.
        graph.setStaticTrackSumming(this);
    }

    /**
     * return the galvomex script to send to Galvomex
     * @param exp : the formula of summation
     * @return the galvomex script
     */
    public String makeGalvomexExpressionScript(String exp)
    {
        String galvomexScript = "";

        // Strips up to two leading "+" signs, so "++a+b" becomes "a+b".
        if(exp.indexOf("+") == 0)
            exp = exp.substring(1);

        if(exp.indexOf("+") == 0)
            exp = exp.substring(1);

        galvomexScript += "\n";
        //variable definitions...
        for(int i=0; i<trackSumParameters.size();i++)
        {
            VectorElement vElement = trackSumParameters.getElement(i);
            if(vElement.getNumericParameter() instanceof DefaultNumericParameter)
            {
                // The parameter named "emergy_to" becomes a constant; every other plain parameter
                // is a flow turned into a function of x.
                if ("emergy_to".equals(vElement.getNumericParameter().getName()))
                    galvomexScript += vElement.getSymbolicName() + " = " + ((DefaultNumericParameter)vElement.getNumericParameter()).getValue() + ";\n" ;
                else
                {
                    DefaultGraphCell flowCell = vElement.getCell();
                    String linearFlow = delegateEdge.getFlowExpr(this.graph.getDynamicSimulation(), flowCell, delegateEdge.getTargetCell(flowCell));
                    String functionFlow = vElement.getSymbolicName()+"(x)";
                    if (linearFlow.indexOf("+")==0)
                        linearFlow= linearFlow.substring(1);
                    galvomexScript+= functionFlow +"="+ linearFlow +";\n";
                    // replaceAll treats the symbolic name as a regular expression; only whole
                    // names are replaced.
                    exp = exp.replaceAll("\\b"+vElement.getSymbolicName()+"\\b",functionFlow);
                }
            }
        }
        exp="emergy(x)="+exp;
        galvomexScript+="\n"+exp+";";
        //Substitute the state variables with the "_rk_" functions
        for(int i=0;i<graph.getDynamicSimulation().getStateVector().size();i++)
            galvomexScript=galvomexScript.replaceAll( "\\b"+graph.getDynamicSimulation().getStateVector().getSymbolicName(i)+"\\b", "_rk_"+i+"(x)");
        //import the dynamic script
        String dynamicScript = graph.getDynamicSimulation().makeGalvomexScript();
        // The dynamic script goes first so the _rk_ functions exist before the emergy definitions
        // use them.
        galvomexScript=dynamicScript+"\n"+galvomexScript;//dynamic simu first and add the previous written exp
        // The emergy is plotted with the plot settings of the simulation (time range, autoscale),
        // the string that opens the last _plot of the dynamic script.
        galvomexScript+="\n"+dynamicScript.substring(dynamicScript.lastIndexOf("_plot("),dynamicScript.lastIndexOf("\",")+2);
        galvomexScript+="'emergy(x));";
        return galvomexScript;
    }

    /**
     * The static value holds only in the static case: the dynamic sums are shown alone.
     */
    protected String shownValue(double value)
    {
        return "";
    }

    /**
     * Shows the script in a modal editor and applies the edited text; cancelling applies nothing.
     */
    public void editAndEvaluateGalvomexScript(String galvomexScript)
    {
        Frame f = (Frame) SwingUtilities.windowForComponent(graph);
        ScriptEditor scriptDialog = new ScriptEditor(f, Translator.getString("EmergyToNodeDialog"), true);
        scriptDialog.setScript(galvomexScript);
        scriptDialog.pack();
        scriptDialog.setLocationRelativeTo(f);
        scriptDialog.setVisible(true);
        if (scriptDialog.isQuitAsked())
            return;
        galvomexScript = scriptDialog.getScript();
        graph.getDynamicSimulation().applyGalvomexScript(galvomexScript);
    }

    public DynamicTrackSummingDialog getDynamicTrackSummingDialog() {
        return dynamicTrackSummingDialog;
    }

    public void setDynamicTrackSummingDialog(DynamicTrackSummingDialog dynamicTrackSummingDialog) {
        this.dynamicTrackSummingDialog = dynamicTrackSummingDialog;
    }
}
