package view.attrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import app.util.EasingNames;

public final class ViewAttributes
{
    // maps a styleable index to the kind of attribute it holds
    public static final SparseIntArray ATTR_MAP = new SparseIntArray();

    /**
     * Maps each styleable index to a case in loadAttributes. An index not in the map reads as 0
     * and falls to default, so it is ignored.
     */
    static
    {
        ATTR_MAP.append(3, 1);
        ATTR_MAP.append(5, 2);
        ATTR_MAP.append(9, 3);
        ATTR_MAP.append(2, 4);
        ATTR_MAP.append(1, 5);
        ATTR_MAP.append(0, 6);
        ATTR_MAP.append(4, 7);
        ATTR_MAP.append(8, 8);
        ATTR_MAP.append(7, 9);
        ATTR_MAP.append(6, 10);
    }

    public int referenceId = -1;
    public int layoutMode = 0;
    public int anchorId = -1;
    /**
     * 0/0 is NaN and marks these floats as unset. Test them with Float.isNaN, because NaN never
     * equals itself.
     */
    public float alpha = 0.0f / 0.0f;
    public float rotation = 0.0f / 0.0f;
    public float elevation = 0.0f / 0.0f;
    public int order = -1;
    public String resourceName = null;
    public int resourceId = -1;

    public final void loadAttributes(Context context, AttributeSet attrs)
    {
        // getIndex only yields attributes actually set in attrs, so unset fields keep the defaults
        // above.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, FbInterstitialListener.ATTRS);
        int count = typedArray.getIndexCount();
        int index;
        for (int i = 0; i < count; i ++)
        {
            index = typedArray.getIndex(i);
            switch (ATTR_MAP.get(index))
            {
                case 1:
                    rotation = typedArray.getFloat(index, rotation);
                    break;

                case 2:
                    anchorId = typedArray.getInt(index, anchorId);
                    break;

                case 3:
                    // Type 3 is TypedValue.TYPE_STRING. Any other type is read as an integer index
                    // into EasingNames.NAMED_VALUES.
                    int type = typedArray.peekValue(index).type;

                    if (type == 3)
                    {
                        String state = typedArray.getString(index);
                    }
                    else
                    {
                        int stateId = typedArray.getInteger(index, 0);
                        String state = EasingNames.NAMED_VALUES[stateId];
                    }
                    break;

                case 4:
                    int visibility = typedArray.getInt(index, 0);
                    break;

                case 5:
                    referenceId = AdmobConfig.lookupId(typedArray, index, referenceId);
                    break;

                case 6:
                    layoutMode = typedArray.getInteger(index, layoutMode);
                    break;

                case 7:
                    alpha = typedArray.getFloat(index, alpha);
                    break;

                case 8:
                    order = typedArray.getInteger(index, order);
                    break;

                case 9:
                    elevation = typedArray.getFloat(index, elevation);
                    break;

                case 10:
                    // Type 1 is TypedValue.TYPE_REFERENCE and is read directly as a resource id. A
                    // string is kept in resourceName and also resolved to an id only when it has
                    // "/" after its first character, e.g. "id/anchor". A leading "/" does not
                    // count.
                    int name = typedArray.peekValue(index).type;
                    if (name != 1)
                    {
                        if (name != 3)
                        {
                            resourceId = typedArray.getInteger(index, resourceId);
                        }
                        else
                        {
                            resourceName = typedArray.getString(index);
                            if (resourceName.indexOf("/") > 0)
                                resourceId = typedArray.getResourceId(index, -1);
                        }
                    }
                    else
                    {
                        resourceId = typedArray.getResourceId(index, -1);
                    }
                    break;

                default:
                    break;
            }
        }
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        typedArray.recycle();
    }
}
