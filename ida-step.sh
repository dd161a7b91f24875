#!/usr/bin/env bash
# Starts the application on the installation that the build lays out in product/target/ida-step.
# Usage: ./ida-step.sh [-data WORKSPACE] [more Eclipse arguments]   (JVM options: IDA_STEP_VMARGS)
# Like the native launcher, it starts the application again when it ends with exit code 23.
home="${IDA_STEP_HOME:-$(cd "$(dirname "$0")" && pwd)/product/target/ida-step}"
case " $* " in
	*" -data "*) data=() ;;
	*) data=(-data "$HOME/ida-step-workspace") ;;
esac
while true; do
	java -Dosgi.framework="file:$(ls "$home"/plugins/org.eclipse.osgi-*.jar)" $IDA_STEP_VMARGS -jar "$home/launcher.jar" \
		-install "$home" -configuration "$home/configuration" "${data[@]}" -consoleLog "$@"
	rc=$?
	[ $rc -eq 23 ] || exit $rc
done
