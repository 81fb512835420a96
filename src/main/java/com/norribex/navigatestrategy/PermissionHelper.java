/*
 * Holds one process-wide NavigateStrategy chosen from a manufacturer name and forwards tip-text,
 * check and navigation calls to it. init must run before the first getInstance call, because the
 * constructor reads the static manufacturer type only once. An instance built earlier keeps the
 * strategy it got then, and a later init does not replace it. Only isPowerSaveMode asks the system
 * directly instead of delegating to the strategy.
 */
package com.norribex.navigatestrategy;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.norribex.navigatestrategy.strategy.CoolpadNavigateStrategy;
import com.norribex.navigatestrategy.strategy.DefaultStrategy;
import com.norribex.navigatestrategy.strategy.HuaweiNavigateStrategy;
import com.norribex.navigatestrategy.strategy.LenovoNavigateStrategy;
import com.norribex.navigatestrategy.strategy.LetvNavigateStrategy;
import com.norribex.navigatestrategy.strategy.MeizuNavigateStrategy;
import com.norribex.navigatestrategy.strategy.NavigateStrategy;
import com.norribex.navigatestrategy.strategy.OppoNavigateStrategy;
import com.norribex.navigatestrategy.strategy.SamsungNavigateStrategy;
import com.norribex.navigatestrategy.strategy.SmartisanNavigateStrategy;
import com.norribex.navigatestrategy.strategy.VivoNavigateStrategy;
import com.norribex.navigatestrategy.strategy.XiaomiNavigateStrategy;
import com.norribex.navigatestrategy.strategy.ZteNavigateStrategy;

/**
 * 权限映射相关
 */
public class PermissionHelper {
    /**
     * Singleton created at most once, under the class lock in getInstance; later calls return it
     * regardless of the context passed.
     */
    private static PermissionHelper mPermissionHelper;
    private NavigateStrategy mNavigateStrategy;
    private Context mContext;
    /**
     * Set by init and read only when the singleton is constructed; null selects DefaultStrategy.
     */
    private static ManufacturerType mManufacturerType;

    public PermissionHelper(Context appContext) {
        mContext = appContext;
        // The strategy is fixed for the life of the instance, so changing mManufacturerType
        // afterwards has no effect.
        mNavigateStrategy = getNavigateStrategy(appContext, mManufacturerType);
    }

    public static PermissionHelper getInstance(Context context) {
        if (mPermissionHelper == null) {
            synchronized (PermissionHelper.class) {
                if (mPermissionHelper == null) {
                    // Stores the application context, so the long-lived instance does not keep the
                    // caller's own context.
                    mPermissionHelper = new PermissionHelper(context.getApplicationContext());
                }
            }
        }
        return mPermissionHelper;
    }

    public static void init(Application application, String manufacturer) {
        try {
            // valueOf needs an exact, case-sensitive constant name: "XIAOMI" maps to XIAOMI, while
            // "xiaomi", an unknown name or null throws, and the catch below turns that into null.
            mManufacturerType = ManufacturerType.valueOf(manufacturer);
        } catch (Exception e) {
            e.printStackTrace();
            mManufacturerType = null;
        }
        // Builds the singleton with the type just parsed; if an instance already exists this does
        // nothing.
        getInstance(application);
    }

    /**
     * Maps each type to its strategy with the given context. ONEPLUS, REALME and OTHERS have no
     * case here and fall to DefaultStrategy, as does null.
     */
    public final NavigateStrategy getNavigateStrategy(Context context, ManufacturerType type) {
        if (type == null)
            return new DefaultStrategy(context);

        // Logs every non-null selection at error level with the constant's name and position.
        Log.e("getNavigateStrategy", type.name() + " " + type.ordinal());
        switch (type) {
            case HUAWEI:
                return new HuaweiNavigateStrategy(context);
            case VIVO:
                return new VivoNavigateStrategy(context);
            case OPPO:
                return new OppoNavigateStrategy(context);
            case XIAOMI:
                return new XiaomiNavigateStrategy(context);
            case MEIZU:
                return new MeizuNavigateStrategy(context);
            case SAMSUNG:
                return new SamsungNavigateStrategy(context);
            case LETV:
                return new LetvNavigateStrategy(context);
            case SMARTISAN:
                return new SmartisanNavigateStrategy(context);
            case LENOVO:
                return new LenovoNavigateStrategy(context);
            case COOLPAD:
                return new CoolpadNavigateStrategy(context);
            case ZTE:
                return new ZteNavigateStrategy(context);
            default:
                return new DefaultStrategy(context);
        }
    }

    public String getStartTipText() {
        return mNavigateStrategy.getStartTipText();
    }

    public String getSleepTipText() {
        return mNavigateStrategy.getSleepTipText();
    }

    public boolean isPowerSaveMode() {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // PowerManager.isPowerSaveMode exists from API 21, so older devices, or a missing service,
        // report false.
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return powerManager.isPowerSaveMode();
        }
        return false;
    }

    public boolean checkSelfStartUpAction() {
        return mNavigateStrategy.checkSelfStartUpAction();
    }


    public boolean checkPowerManagerAction() {
        return mNavigateStrategy.checkPowerManagerAction();
    }


    public boolean startStartUpManager() {
        return mNavigateStrategy.startStartUpManager();
    }


    public boolean startPermissionManager() {
        return mNavigateStrategy.startPermissionManager();
    }


    public boolean startPowerManager() {
        return mNavigateStrategy.startPowerManager();
    }

    /**
     * Opens this app's system details settings page through the strategy.
     */
    public boolean startDefaultSetting() {
        return mNavigateStrategy.defaultSetting();
    }

}
