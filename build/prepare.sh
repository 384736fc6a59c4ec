#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes and
# target/aar-jars, resources into target/aar-res), then packages src/main/res with them through Debian's aapt:
# R classes into target/generated-sources/r, the resource APK with src/main/assets into target/resources.ap_
# (Robolectric reads it).
set -e
T=target
mkdir -p $T/aar-jars $T/aar-res $T/classes $T/generated-sources/r
res_args=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
packages="$R_EXTRA_PACKAGES"
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$T/aar-jars/$name.jar"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
# the test class path's AARs (androidx.test monitor for Robolectric): classes only
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > $T/aar-jars/test-$(basename "$aar" .aar).jar
  unzip -q -o $T/aar-jars/test-$(basename "$aar" .aar).jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "${packages#:}" \
  -A src/main/assets \
  -J $T/generated-sources/r -F $T/resources.ap_
# Debian's aapt puts attr at type 0x01, where the code's numbers have anim: public.xml pins them the other way round,
# and this swaps the two type ids back in the packaged resources and in R
python3 build/swap_types.py $T/resources.ap_ $T/generated-sources/r
# a view of the Java sources without the .kt files, for the Kotlin compiler's -Xjava-source-roots
rm -rf $T/java-view $T/kt-src && mkdir -p $T/java-view
(cd src/main/java && find . -name '*.java' -print0 | xargs -0 cp --parents -l -t ../../../$T/java-view)
