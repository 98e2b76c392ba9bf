/*
 * Describes a child's requested size and how it fits its parent: each axis either keeps its fixed
 * size or, when its frame flag is set, stretches to the parent's size less the inset on both
 * sides. resolveWidth and resolveHeight take the parent's extent and apply that rule to one axis
 * each; rot is only stored and compared. Instances are immutable values compared field by field.
 */
package app.layout;

public final class ComponentBox {
    public final float width;
    public final float height;
    public final boolean frameWide;
    public final float inset;
    public final float rot;
    public final boolean frameTall;

    public ComponentBox(float width, float height, float inset, boolean frameWide, boolean frameTall, float rot) {
        this.width = width;
        this.height = height;
        this.frameWide = frameWide;
        this.inset = inset;
        this.rot = rot;
        this.frameTall = frameTall;
    }

    /**
     * Example: parentHeight 100 and inset 10 give 80; parentHeight 15 and inset 10 give -5, which
     * is raised to 1, so a framed axis never comes out below 1.
     */
    public final float resolveHeight(float parentHeight) {
        if (this.frameTall) {
            float target = parentHeight - this.inset * 2.0F;
            return target < 1.0F ? 1.0F : target;
        } else {
            return this.height;
        }
    }

    /**
     * Same rule as resolveHeight on the horizontal axis; with frameWide false the parent width is
     * ignored.
     */
    public final float resolveWidth(float parentWidth) {
        if (this.frameWide) {
            float target = parentWidth - this.inset * 2.0F;
            return target < 1.0F ? 1.0F : target;
        } else {
            return this.width;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ComponentBox)) return false;
        ComponentBox that = (ComponentBox) o;

        if (Float.compare(this.width, that.width) != 0) return false;
        if (Float.compare(this.height, that.height) != 0) return false;
        if (this.frameWide != that.frameWide) return false;
        if (Float.compare(this.inset, that.inset) != 0) return false;
        if (Float.compare(this.rot, that.rot) != 0) return false;
        if (this.frameTall != that.frameTall) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(width);
        result = 31 * result + Float.hashCode(height);
        result = 31 * result + Boolean.hashCode(frameWide);
        result = 31 * result + Float.hashCode(inset);
        result = 31 * result + Float.hashCode(rot);
        result = 31 * result + Boolean.hashCode(frameTall);
        return result;
    }

    @Override
    public String toString() {
        return "ComponentBox(w=" + width + ", h=" + height + ", frameWide=" + frameWide + ", inset=" + inset + ", rot=" + rot + ", frameTall=" + frameTall + ")";
    }
}
