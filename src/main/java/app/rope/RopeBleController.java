package app.rope;

/**
 * 跳绳蓝牙驱动（CK，型号2）
 * <p>
 * The CK ropes speak the same frames and commands as the XL02 ropes (see RopeBleUtils); this
 * instance is the one RopeBleManager picks for rope type "2".
 */
public class RopeBleController extends RopeBleUtils {

    public static RopeBleController ropeBleController;

    public static RopeBleController getInstance() {
        if (ropeBleController == null) {
            ropeBleController = new RopeBleController();
        }
        return ropeBleController;
    }
}
