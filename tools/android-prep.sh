#!/bin/bash
# Android build steps Maven cannot do: unpack AARs, run aapt (R classes + resource apk), BuildConfig,
# Robolectric's test_config.properties; and the main sources less the files left out of the build.
# Args: <basedir> <target dir> <app package>
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
EX=$T/aar; GEN=$T/generated-sources/android; RES=$T/android-res
mkdir -p $EX $GEN $RES
# 0. main sources: src/main/java without the files that stay out of the build (README, "Left out of the build")
rm -rf $T/main-src; cp -a $BASE/src/main/java $T/main-src
rm -rf $T/main-src/coil $T/main-src/com/evtebex/weezing/ui/login/{CountDownContent,SendCodeLabel,LoginScreenComposableSingletons}.kt
# 1. unpack every AAR once; classes.jar (+ libs/*.jar) -> target/aar-classes/{main,test}
for f in $T/aar-files/all/*.aar; do
  n=$(basename $f .aar); d=$EX/$n
  if [ ! -f $d/.done ]; then
    rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
    if [ -f $T/aar-files/main/$n.aar ]; then out=$T/aar-classes/main; else out=$T/aar-classes/test; fi
    mkdir -p $out
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true; done
    touch $d/.done
  fi
done
#    Fresh output dirs every build: stale Hilt sentinels/aggregated deps of the app in target/classes would make
#    Hilt skip generating the component on the next run.  (kotlin-maven-plugin drops its own output dir from the
#    classpath, so Kotlin writes to target/kotlin-classes and the pom copies that into target/classes.)
rm -rf $T/classes $T/test-classes $T/kotlin-classes $T/kotlin-test-classes $T/generated-sources/kapt $T/kaptStubs
mkdir -p $T/classes $T/test-classes/com/android/tools
cp -a $T/aar-classes/main/. $T/classes/
[ -d $T/aar-classes/test ] && cp -a $T/aar-classes/test/. $T/test-classes/
# 2. compile resources with aapt2 (Debian's aapt package; aapt 1 rejects the <id name=".."/> tag of new AARs).
#    Debian's framework-res.apk is API 29: strip references to the newer android:lStar attribute (androidx.core).
FLAT=$T/android-res/flat; mkdir -p $FLAT
PKGS=(); OVERLAYS=()
for d in $EX/*/; do
  n=$(basename $d)
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | sed 's/package="//;s/"//')
  [ -n "$p" ] && PKGS+=("$p")
  if [ -d $d/res ]; then
    if [ ! -f $FLAT/$n.zip ]; then
      src=$d/res
      if grep -rqs 'android:lStar' $src; then
        src=$T/android-res/patched/$n; rm -rf $src; mkdir -p $(dirname $src); cp -r $d/res $src
        grep -rls 'android:lStar' $src | xargs sed -i -e '/<attr name="android:lStar"\/>/d' -e '/<item name="android:lStar">/d' -e 's/ android:lStar="[^"]*"//'
      fi
      aapt2 compile --dir $src -o $FLAT/$n.zip
    fi
    OVERLAYS+=(-R $FLAT/$n.zip)
  fi
done
rm -f $FLAT/app.zip; aapt2 compile --dir $BASE/src/main/res -o $FLAT/app.zip
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
# 3. link: library resources as overlays, the app's last so it wins; R.java for the app and every library package
rm -rf $GEN; mkdir -p $GEN
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest $BASE/src/main/AndroidManifest.xml \
  --java $GEN --custom-package $PKG --extra-packages "$EXTRA" --auto-add-overlay \
  -A $BASE/src/main/assets "${OVERLAYS[@]}" -R $FLAT/app.zip
# 4. BuildConfig
mkdir -p $GEN/${PKG//.//}
cat > $GEN/${PKG//.//}/BuildConfig.java <<JAVA
package $PKG;
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  /** The backend's address; -Dweezing.server points runs and tests at another one. */
  public static final String SERVER_URL = System.getProperty("weezing.server", "https://push.service.example:2021");
}
JAVA
# 5. Robolectric: where a non-Gradle app's manifest, resources and assets are
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$PKG
PROPS
