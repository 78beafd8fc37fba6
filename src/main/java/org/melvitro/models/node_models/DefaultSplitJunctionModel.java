/*
 * Describes split junction nodes by name, model root and three sub-model names. It also gives a
 * popup menu key that replaces the generic node menu key of the parent class.
 */
package org.melvitro.models.node_models;

public class DefaultSplitJunctionModel extends EmSimAbstractNodeModel{
    private String popupMenuKey="SplitJunctionMenu";
    private static String name="default_split_junction_model";
    private static String[] subModels = new String[]
                                            {"split_constant_out_model",
                                             "split_demanding_out_model",
                                             "extinction_split_model"
                                            };
    private String modelRoot="default_split_junction_model";


    /**
     * Overrides the parent's "EmSimNodeMenu" key, so split junctions get "SplitJunctionMenu".
     */
    public String getPopupMenuKey(){
        return popupMenuKey;
    }

    public String getModelRoot(){
        return modelRoot;
    }

    public String getName() {
        return name;
    }
    public String[] getSubModels() {
        return subModels;
    }
}
