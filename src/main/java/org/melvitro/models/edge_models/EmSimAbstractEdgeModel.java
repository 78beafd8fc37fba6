package org.melvitro.models.edge_models;

import java.util.Vector;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.Edge;
import org.melvitro.models.DefaultNumericParameter;
import org.melvitro.models.EmSimAbstractModel;
import org.melvitro.simulation.BookKeeping;
import org.melvitro.simulation.DynamicSimulation;

/**
 * the super class for edge models. Edge models define the model-behaviour of connecting edges between two stocks. Logically 
 * the edge-model must connect two stock models.<br>
 * The direct subclass is EmSimDefaultEdgeModel.
 * @see EmSimDefaultEdgeModel
 * @see org.jgraph.graph.Port
 * @see EmSimAbstractModel
 */
public abstract class EmSimAbstractEdgeModel extends EmSimAbstractModel
{
    /**
     *  declares the name of the popup-menu for edges
     */
    private String popupMenuKey="EmSimEdgeMenu";

    /**
     * adds the generic edge parameters (pseudo_conductivity, emergy_flow, flow_transformity, quantity_flow, plotting_style)
     */
    public Vector addUpperModelparameters(Vector initialEntries)
    {
	// Parameters are appended in this order before the superclass adds its own, so edge parameters
	// come first in the list.
	initialEntries.add(new DefaultNumericParameter("pseudo_conductivity","quantity_evolution",0.1));
	initialEntries.add(new DefaultNumericParameter("emergy_flow","basic_emergy_information_system",0.0));
	initialEntries.add(new DefaultNumericParameter("flow_transformity","basic_emergy_information_system",0.0));
	initialEntries.add(new DefaultNumericParameter("quantity_flow","static_emergy_track_summing",0.0));
	initialEntries.add(new DefaultNumericParameter("plotting_style","quantity_evolution",0.0));
        return super.addUpperModelparameters(initialEntries);
    }

    /**
     * translates the edge to a new flow-rate equation
     * from stock to the target stock
     */
    public String getFlowExpr(DynamicSimulation simulation, DefaultGraphCell cell,DefaultGraphCell source)
    {
        EmSimAbstractModel targetModel=this.getTargetModel(cell);
        String flowSign=this.getFlowSign(cell,source);
        String demandedFlow=targetModel.getDemandedFlowExpr(simulation,this.getTargetCell(cell),cell);
        // A target's demanded flow overrides everything; a result containing the text "error"
        // means no such expression.
        if ((demandedFlow.indexOf("error"))==-1) return adaptSign(demandedFlow,flowSign);
        EmSimAbstractModel sourceModel=this.getSourceModel(cell);
        String flowExpr=sourceModel.getFlowExpr(simulation,this.getSourceCell(cell),cell);
        if ((flowExpr.indexOf("error"))==-1) return adaptSign(flowExpr,flowSign);
        String sourceForce=sourceModel.getForceExpr(simulation,this.getSourceCell(cell),cell);
        String key="pseudo_conductivity";
        String conductivVar=BookKeeping.getAndSetSymbolicName(key,simulation,cell);
        // Without back-force the flow depends only on the source: e.g. force 5 and conductivity k
        // give "5*k".
        String result=sourceForce+"*"+conductivVar;
	return adaptSign(result,flowSign);
    }


    /**
     * translates the edge to a new flow-rate equation,
     * from stock to the target stock:
     * the demanded flow of the target model, or else the force of the source model
     */
    public String getFlowExprFromInteraction(DynamicSimulation simulation, DefaultGraphCell cell,DefaultGraphCell source)
    {
        EmSimAbstractModel targetModel=this.getTargetModel(cell);
        String demandedFlow=targetModel.getDemandedFlowExprFromInteraction(simulation,this.getTargetCell(cell),cell);
        // Unlike getFlowExpr, no sign is applied here and no conductivity factor is used.
        if ((demandedFlow.indexOf("error"))==-1) return demandedFlow;

        EmSimAbstractModel sourceModel=this.getSourceModel(cell);
        String sourceForce=sourceModel.getForceExpr(simulation,this.getSourceCell(cell),cell);
        return sourceForce;
    }

    /**
     * calculates the direction of the behaviour (+/-)
     * this direction is towards the target stock
     */
    public String getFlowSign(DefaultGraphCell cell,DefaultGraphCell source)
    {
        try
        {
            // "+" only when the asking cell is the edge's target; every other cell, including the
            // source, gets "-".
            if (!this.getTargetCell(cell).equals(source))
            {
                return "-";
            }
            else
            {
                return "+";
            }
        }
        catch (NullPointerException enx)
        {
            // An edge with no target (null target cell) is treated as outgoing.
            return "-";
        }
    }

    /**
     *  multiplies the value with the new sign
     */
    public String adaptSign(String value,String newSign)
    {
        // A leading sign is replaced rather than stacked: "+x" with "-" becomes "-x", "-x" with
        // "-" becomes "+x", and a "+" new sign leaves the value unchanged.
        if (value.indexOf("+")==0) //strip first sign
        {
            if (newSign.equals("-"))
                return "-"+value.substring(1);
            else
                return value;
        }
        else if (value.indexOf("-")==0) //strip sign
        {
            if (newSign.equals("-"))
                return "+"+value.substring(1);
            else
                return value;
        }
        else
        {
            // An unsigned value just gets the new sign prefixed, e.g. "-" and "a*b" give "-a*b";
            // an empty value yields just the sign.
            return newSign+value;
        }

    }

    /**
     *  is the force equation form the source-stock-model
     */
    public String getSourceForce(DynamicSimulation simulation, DefaultGraphCell cell)
    {
        return this.getSourceModel(cell).getForceExpr(simulation,this.getSourceCell(cell),cell);
    }

    /**
     *  is the force equation form the target-stock-model
     */
    public String getTargetForce(DynamicSimulation simulation, DefaultGraphCell cell)
    {
        return this.getTargetModel(cell).getForceExpr(simulation,this.getTargetCell(cell),cell);
    }

    /**
     *  is the flow equation form the source-stock-model
     */
    public String getSourceFlowForcing(DynamicSimulation simulation, DefaultGraphCell cell)
    {
        return this.getSourceModel(cell).getFlowExpr(simulation,this.getSourceCell(cell),cell);
    }
    /**
     *  is the flow equation form the target-stock-model
     */
    public String getTargetFlowForcing(DynamicSimulation simulation, DefaultGraphCell cell)
    {
        return this.getTargetModel(cell).getFlowExpr(simulation,this.getTargetCell(cell),cell); //takes the target cell
    }


    /**
     *  to connect two stocks target and source have to be stock models
     */
    public boolean isTargetDefined(DefaultGraphCell cell)
    {
        try
        {
            // A null target makes getTargetCell or its use throw NullPointerException, which
            // reports false.
            this.getTargetCell(cell);
            try
            {
                // A target whose model is not of the expected type throws ClassCastException and
                // also reports false.
                this.getTargetModel(cell);
                return true;
            }
            catch (ClassCastException eccex)
            {
                return false;
            }
        }
        catch (NullPointerException enx)
        {
            return false;
        }
    }

    /**
     * @return the source cell: the graphcell from which a connection starts
     */
    public DefaultGraphCell getSourceCell(DefaultGraphCell cell)
    {
        // Edge ends are ports; the stock cell is the port's parent, and an unconnected end yields
        // null.
        DefaultGraphCell tmp=(DefaultGraphCell)(((Edge)cell).getSource());
        if (tmp==null)
        {
            return null;
        }
        else
        {
            return (DefaultGraphCell)tmp.getParent();
        }
    }

    /**
     * @return the target cell: the graphcell at which a connection ends
     */
    public DefaultGraphCell getTargetCell(DefaultGraphCell cell)
    {
        DefaultGraphCell tmp=(DefaultGraphCell)(((Edge)cell).getTarget());
        if (tmp==null)
        {
            return null;
        }
        else
        {
            return (DefaultGraphCell)tmp.getParent();
        }
    }

    /**
     * Returns the port itself, not its parent cell.
     */
    public DefaultGraphCell getSourcePortCell(DefaultGraphCell cell)
    {
        return (DefaultGraphCell)(((Edge)cell).getSource());
    }

    public DefaultGraphCell getTargetPortCell(DefaultGraphCell cell)
    {
        return (DefaultGraphCell)(((Edge)cell).getTarget());
    }

    /**
     * @return the port name at which a connection ends
     * @see org.jgraph.graph.Port
     */
    public String getTargetPortName(DefaultGraphCell cell)
    {
        // Throws NullPointerException if the edge has no target port.
        DefaultGraphCell tmp=(DefaultGraphCell)(((Edge)cell).getTarget());
        return tmp.getUserObject().toString();
    }

    /**
     * @return the port name from which a connection starts
     * @see org.jgraph.graph.Port
     */
    public String getSourcePortName(DefaultGraphCell cell)
    {
        DefaultGraphCell tmp=(DefaultGraphCell)(((Edge)cell).getSource());
        return tmp.getUserObject().toString();
    }

    /**
     * @return the source model: the model of the graphcell from which a connection starts
     */
    public EmSimAbstractModel getSourceModel(DefaultGraphCell cell)
    {
        // A null source cell is passed on to getModel unchanged.
        return getModel(this.getSourceCell(cell));
    }

    /**
     * @return the target model: the model of the graphcell at which a connection ends
     */
    public EmSimAbstractModel getTargetModel(DefaultGraphCell cell)
    {
        return getModel(this.getTargetCell(cell));
    }

    /**
     * @return the name of the JPopupMenu
     */
    public String getPopupMenuKey()
    {
        return popupMenuKey;
    }
}
