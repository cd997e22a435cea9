#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Unpacks the AARs that Maven copied:
# their classes go onto the class path (main ones into target/classes, test ones into
# target/test-classes), their res into aapt. Debian's aapt then packages the app's resources into
# R.java and a resource apk, and Robolectric is pointed at them by test_config.properties.
set -euo pipefail
t=target
rm -rf $t/aar/unpacked
mkdir -p $t/aar/unpacked $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(); pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  dir=$t/aar/unpacked/$(basename "$aar" .aar)
  [ -d "$dir" ] && continue # the test list repeats the main one
  unzip -qo "$aar" -d "$dir"
  case "$aar" in */main/*) out=$t/classes;; *) out=$t/test-classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [[ $aar == */main/* ]]; then
    # aapt 1 rejects <id name=".."/>
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$dir/res")
    pkgs+=("$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed 's/.*package="\([^"]*\)".*/\1/')")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=dp.alldrift.chs.wifi
PROPS
