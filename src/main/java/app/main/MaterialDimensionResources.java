/*
 * Named int constants for material button, control and icon dimensions, kept in public static
 * fields that are not final and can be reassigned.
 */
package app.main;

public final class MaterialDimensionResources {
    public static int button_inset_horizontal_material = 2131165276;
    public static int button_inset_vertical_material = 2131165277;
    public static int button_padding_horizontal_material = 2131165278;
    public static int button_padding_vertical_material = 2131165279;
    public static int control_corner_material = 2131165307;
    public static int control_padding_material = 2131165308;
    public static int icon_layer_inset = 2131165422;
}
