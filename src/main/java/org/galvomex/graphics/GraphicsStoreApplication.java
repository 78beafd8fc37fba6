/*
 * Creates titled frames and shows or resizes the frame holding a stored panel. Both index methods
 * check in one order: a non-positive index fails first, then an index with no stored panel, and
 * only then is the frame reached as the panel's owner's owner.
 */
package org.galvomex.graphics;

class GraphicsStoreApplication extends GraphicsStore {

    public int _create() {

        PrincFrame f = new PrincFrame();
        // The title uses the shared counter, and that same value is returned as the index.
        f.setTitle("Graphics" + s_counter);

        return s_counter;
    }


    public void _showAt(int index, int width, int height)
            throws GraphicsStoreException {

        // Index 0 also takes this branch, not only negative values.
        if (index > 0) {
            GraphicsPanel p = (GraphicsPanel)s_store.get(Integer.valueOf(index));
            if (p != null) {
                PrincFrame f = (PrincFrame)p.getOwner().getOwner();
                f.showFrame(width, height);
            } else throw new GraphicsStoreException(s_outOfBoundsStr);
        } else
            throw new GraphicsStoreException(s_negativeIndexStr);

    }

    public void _setSizeAt(int index, int width, int height)
            throws GraphicsStoreException {

        if (index > 0) {
            GraphicsPanel p = (GraphicsPanel)s_store.get(Integer.valueOf(index));
            if (p != null) {
                p.getOwner().getOwner().setSize(width, height);
                p.getOwner().getOwner().validate();
            } else throw new GraphicsStoreException(s_outOfBoundsStr);
        } else
            throw new GraphicsStoreException(s_negativeIndexStr);

    }


}
